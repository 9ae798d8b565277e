/*
 * Draws a screen's JSON-described UI layout and its registered rails with one shared SpriteBatch
 * set to the camera's combined matrix. The constructor parses the layout, sends clicks on a sprite
 * named "pause" to the owning screen's pause, and makes the layout the global input processor.
 * Rails are registered once, which builds their warning arrows. Each render pass then draws fixed
 * layout groups: pass one draws group 0 plus the rails, pass two group 1, and pass three groups 3
 * and 2 with blending on.
 */
package com.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.engine.Rail;
import com.tool.FastUiLayout;
import com.tool.SimpleAssetManager;
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

import java.util.ArrayList;

public class MapRender
{
	private ArrayList<Rail> rails = new ArrayList<Rail>();
	private PolygonSpriteBatch batch = new PolygonSpriteBatch();
	private SpriteBatch spriteBatch = new SpriteBatch(100);
	private FastUiLayout jsonUiParse;
	private Camera camera;
	private SimpleAssetManager manager;
	private Screen screen;

	public MapRender(Screen screen, Camera camera, SimpleAssetManager manager,
			String uiJsonPath)
	{
		this.camera = camera;
		this.manager = manager;
		jsonUiParse = new FastUiLayout(uiJsonPath, this.camera, this.manager);
		// The layout must be parsed here, before any renderGroup call reads its groups.
		jsonUiParse.parse();
		this.screen = screen;
		jsonUiParse.setListen(new UiSpriteListen()
		{
			@Override
			public void clickedJsonSprite(UiSprite jsonSprite)
			{
				if (jsonSprite.getName().equals("pause"))
				{
					MapRender.this.screen.pause();
				}
			}

		});
		// This replaces whatever input processor was installed before, so the layout alone
		// receives touches until something else calls setInputProcessor.
		Gdx.input.setInputProcessor(jsonUiParse);
	}

	public FastUiLayout getLayout()
	{
		return jsonUiParse;
	}

	public void registerRail(Rail rail)
	{
		rails.add(rail);
		// Both warning sprites come from the "stage" atlas; a rail registered twice is drawn twice
		// per pass.
		rail.buildWarnSprites(
				manager.getRegion("stage", "arrow_warn"),
				manager.getRegion("stage", "arrow_warn_red"));
	}

	public void renderOne(float deltaTime)
	{
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		jsonUiParse.renderGroup(spriteBatch, 0);
		for (int i = 0; i < rails.size(); ++i)
		{
			// Each rail's warning is drawn before its map, so that rail's map overlaps its own
			// warning.
			rails.get(i).renderWarn(spriteBatch, deltaTime);
			rails.get(i).renderMap(spriteBatch);
		}
		spriteBatch.end();
	}

	public void renderTwo()
	{
		batch.setProjectionMatrix(camera.combined);
		batch.disableBlending();
		// render the back ui
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		jsonUiParse.renderGroup(spriteBatch, 1);
		spriteBatch.end();
	}

	public void renderThree()
	{
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.enableBlending();
		spriteBatch.begin();
		// Group 3 is drawn before group 2, so group 2 lands on top where they overlap.
		jsonUiParse.renderGroup(spriteBatch, 3);
		jsonUiParse.renderGroup(spriteBatch, 2);
		spriteBatch.end();
	}

	public void dispose()
	{
		batch.dispose();
		spriteBatch.dispose();
		jsonUiParse.dispose();
	}
}
