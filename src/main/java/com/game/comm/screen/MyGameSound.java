/*
 * Plays game sound events by sending each one to a fixed index in the shared ZumaGame sound pool.
 * Methods with empty bodies make no sound, and dispose releases nothing because no pool is held in
 * this class.
 */
package com.game.comm.screen;

import com.game.comm.zuma.ZumaGame;
import com.raldeza.GameSound;

public class MyGameSound implements GameSound {
	@Override
	public void playArrow() {
		// Every call goes through the static pool, so it must exist before any sound is played.
		ZumaGame.SOUND_POOL.playSound(0);
	}

	@Override
	public void playShoot() {
		ZumaGame.SOUND_POOL.playSound(14);
	}

	@Override
	public void playCollision() {
		ZumaGame.SOUND_POOL.playSound(7);
	}

	@Override
	public void playBomb() {
		ZumaGame.SOUND_POOL.playSound(3);
	}

	@Override
	public void playBlast() {
		ZumaGame.SOUND_POOL.playSound(2);
	}

	@Override
	public void playCombo() {
		ZumaGame.SOUND_POOL.playSound(8);
	}

	@Override
	public void playGap() {
		ZumaGame.SOUND_POOL.playSound(9);
	}

	@Override
	public void playGameOver() {
		
	}

	@Override
	public void playBeginGame() {
		
	}

	@Override
	public void playBg() {
		
	}

	@Override
	public void playSlow() {
		ZumaGame.SOUND_POOL.playSound(15);
	}

	@Override
	public void playLight() {
		ZumaGame.SOUND_POOL.playSound(10);
	}

	@Override
	public void playPause() {
		
	}

	@Override
	public void playChain() {
		ZumaGame.SOUND_POOL.playSound(4);
	}

	@Override
	public void playClear() {
		ZumaGame.SOUND_POOL.playSound(6);
	}

	@Override
	public void playBack() {
		ZumaGame.SOUND_POOL.playSound(1);
	}

	/**
	 * Index 18 is the same click sound that the menu screens play for their buttons.
	 */
	@Override
	public void playButton() {
		ZumaGame.SOUND_POOL.playSound(18);
	}

	@Override
	public void playChange() {
		ZumaGame.SOUND_POOL.playSound(5);
	}

	@Override
	public void playCoin() {
		ZumaGame.SOUND_POOL.playSound(19);
	}

	@Override
	public void playPorp() {
		ZumaGame.SOUND_POOL.playSound(13);
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void playPathHint() {
		ZumaGame.SOUND_POOL.playSound(12);
	}

	@Override
	public void playGang() {
		
	}

	@Override
	public void playStone() {
		ZumaGame.SOUND_POOL.playSound(16);
	}

	@Override
	public void playUniversal() {
		ZumaGame.SOUND_POOL.playSound(17);
	}

}
