/*
 * Sound effects the game can trigger; each play method starts one named sound and takes no
 * arguments.
 */
package com.raldeza;

public interface GameSound
{
	public abstract void playShoot();

	public abstract void playCollision();

	public abstract void playCoin();

	public abstract void playBomb();

	public abstract void playBg();

	public abstract void playLight();

	public abstract void playBack();

	public abstract void playSlow();

	public abstract void playGameOver();

	public abstract void playUniversal();

	public abstract void playPorp();

	/**
	 * The one member that plays nothing; implementations release their sound resources here.
	 */
	public abstract void dispose();

	public abstract void playCombo();

	public abstract void playStone();

	public abstract void playBeginGame();

	public abstract void playButton();

	public abstract void playArrow();

	public abstract void playBlast();

	public abstract void playClear();

	public abstract void playGap();

	public abstract void playChange();

	public abstract void playPause();

	public abstract void playGang();

	public abstract void playChain();

	public abstract void playPathHint();

}
