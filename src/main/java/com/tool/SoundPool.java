/*
 * Manages sound effects and music by integer id, read from a list file whose lines are
 * id,kind,path. init passes each path to the inherited load as Music or Sound. parse then fills
 * two fixed arrays by id, taking sounds from the inherited get and opening music directly through
 * Gdx.audio. The static openSound and openMusic flags gate playback for every instance.
 */
package com.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 
* @ClassName: SoundPool 
* @Description:  音效管理器 
 */


public class SoundPool extends BaseAsset
{
	/**
	 * These are static, so switching sound or music off affects every pool at once.
	 */
	public static boolean openSound =true;
	public static boolean openMusic =true;
	/**
	 * Sound ids must lie in 0 to 29 and music ids in 0 to 1, or the array stores in parse throw.
	 */
	private final int MAX = 30;
	private final int MAX_MUSIC = 2;
	private Sound[] soundPool = new Sound[MAX];
	private Music[] musicPool = new Music[MAX_MUSIC];

	private String file;

	public SoundPool(String fileName)
	{
		file = fileName;
		init();
	}

	// 加载音效包
	private void init()
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(file).read()), 64);
		String line;
		try
		{
			while ((line = reader.readLine()) != null)
			{
				String[] loadItem = line.substring(0).trim().split(",");

				// Only the exact kind "music" is treated as music, and any other kind field is
				// loaded as a sound.
				if (loadItem[1].equals("music"))
				{
					load(loadItem[2], Music.class);
				}
				else
				{
					load(loadItem[2], Sound.class);
				}

			}

		} catch (IOException e)
		{
			throw new GdxRuntimeException("Error reading polygon shape file: " + file);
		} finally
		{
			try
			{
				reader.close();
			} catch (IOException e)
			{
			}
		}
	}

	// 解析音效包
	@Override
	public void parse()
	{
		// parse has no run-once guard, so each call reassigns every slot and opens new Music
		// objects.
		BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(file).read()), 64);
		String line;
		try
		{
			while ((line = reader.readLine()) != null)
			{
				String[] loadItem = line.substring(0).trim().split(",");
				int id;
				String typeString, dirString;
				id = Integer.parseInt(loadItem[0]);
				typeString = loadItem[1];
				dirString = loadItem[2];

				if (typeString.equals("music"))
				{
					// Music is opened as a new object from the path instead of being fetched with
					// get like the sounds.
					musicPool[id] = Gdx.audio.newMusic(Gdx.files.internal(dirString));
				}
				else
				{
					soundPool[id] = get(dirString, Sound.class);
				}

			}

		} catch (IOException e)
		{
			throw new GdxRuntimeException("Error reading polygon shape file: " + file);
		} finally
		{
			try
			{
				reader.close();
			} catch (IOException e)
			{
			}
		}
	}

	public void playSound(int id)
	{
		if(openSound)
		   soundPool[id].play(1.0f);
	}

	public void playMusicLoop(int id)
	{
		if(openMusic)
		{
			musicPool[id].setLooping(true);
			musicPool[id].play();
		}
	}

	public void stopMusicLoop(int id)
	{

		// Stopping ignores openMusic, so music started before the flag was cleared can still be
		// stopped.
		musicPool[id].stop();

	}

	@Override
	public synchronized void dispose()
	{
		super.dispose();
		for (int i = 0; i < MAX; i++)
		{
			// Null checks skip ids that the list file never filled.
			if (soundPool[i] != null) soundPool[i].dispose();
		}
		// Music is made by parse itself, not by the asset manager, so it is released here.
		for (int i = 0; i < MAX_MUSIC; i++)
		{
			if (musicPool[i] != null) musicPool[i].dispose();
		}
	}
}
