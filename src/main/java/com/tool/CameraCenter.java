/*
 * A lazily created singleton holding one shared camera and one input multiplexer. getCamera480 and
 * getCamera800 fill the same field, so whichever runs first fixes the viewport at 800x480 or
 * 480x800, and the other then returns that camera. CameraInit and CameraAct need the camera to
 * exist, and slide it along x from 0 to 400. ClearInput, AddInput and mustInput each install the
 * multiplexer as the global input processor.
 */
package com.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class CameraCenter
{
	private static CameraCenter minstance;
	private Camera camera480;
	private Stage mustStage;
	// InputMultiplexer includes a InputProcessor object which defined each
	// screen
	InputMultiplexer multiplexer = new InputMultiplexer();
	/**
	 * This starts at 800, but CameraInit sets it to 0 before the slide begins.
	 */
	private float camerax = 800;

	public static CameraCenter getInstance()
	{
		if (minstance == null)
		{
			minstance = new CameraCenter();
		}
		return minstance;
	}

	public void CameraInit()
	{
		camerax = 0;
		camera480.position.set(0, 240, 0);
		camera480.update();
	}

	public void CameraAct()
	{
		camerax += 8;
		// Steps of 8 from 0 reach 400 after 50 calls; later calls stay clamped there.
		if (camerax >= 400)
		{
			camerax = 400;
		}
		camera480.position.set(camerax, 240, 0);
		camera480.update();
	}

	// right is right and top is top
	public Camera getCamera480()
	{
		if (camera480 == null)
		{
			camera480 = new OrthographicCamera(800, 480);
			// Centring at half width and height puts world 0,0 at the bottom-left corner of the
			// view.
			camera480.position.set(400, 240, 0);
			camera480.update();
		}
		return camera480;
	}

	// sketch coordinate camera
	public Camera getCamera800()
	{
		if (camera480 == null)
		{
			camera480 = new OrthographicCamera(480, 800);
			camera480.position.set(240, 400, 0);
			camera480.update();
		}
		return camera480;
	}

	public void ClearInput()
	{
		multiplexer.clear();
		if (mustStage != null)
		{
			// The must-have stage is added back first, so the multiplexer offers it each event
			// before any processor added later.
			multiplexer.addProcessor(mustStage);
		}
		Gdx.input.setInputProcessor(multiplexer);
	}

	public void AddInput(InputProcessor mStage)
	{
		multiplexer.addProcessor(mStage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	public void mustInput(Stage mStage)
	{
		mustStage = mStage;
		ClearInput();
	}
}
