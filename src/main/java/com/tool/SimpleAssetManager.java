/*
 * Loads and indexes a game's graphics from a comma-separated list file that it reads twice. The
 * constructor's init pass hands each distinct directory field to the inherited load with its asset
 * class. The later parse pass fetches those objects with the inherited get and files them into
 * maps by kind, keyed by each line's name field. Animation and SpriteFont lines look up an atlas
 * already put into assets in the same pass, so that atlas line must come earlier in the file. The
 * getters read only from the maps, so they give results only after parse has run, and the
 * haveParse flag keeps parse to a single run.
 */
package com.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 
* @ClassName: SimpleAssetManager 
* @Description: 将文件加载，解析，进行整个游戏所有资源管理和资源加载，先加载所有资源，再解析，解析过程只进行一次
* 信息保存到配置文件，加载配置文件，然后调用parse即可解析素材
* 配置文件: TYPE,topValue,dirname[,]所有项目
* 
* TYPE类型有 TextureAtlas,Texture,BitmapFont,Animation,SpriteFont
*需要读取解析的图片素材，需要扫描texturepacker生成的图片文件,读取要生成的动画和字体。
*这些调用的函数如果在同一组图片素材里，就给同一个名字就行了。
*
*texturepacker 打包的图片 ，整个素材全部合在一起，只建议输出png和TextureAtlas配置文件
*Animation,SpriteFont   数字，字体
*/
public class SimpleAssetManager extends BaseAsset
{
	// 保存ＨＡＳＨＭＡＰ用来列出所有ＴＥＸＴＵＲＥＡＴＬＡＳ
	private Map<String, TextureAtlas> assets = new HashMap<String, TextureAtlas>();
	/**
	 * Sprites cut from whole Textures by Texture lines. createSprite and getRegion reach them
	 * through the pseudo-atlas name "sprite" instead of an atlas name.
	 */
	private Map<String, Sprite> regions = new HashMap<String, Sprite>();
	private Map<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	/**
	 * A SpriteFont line fills this map and spriteCharFonts under the same name, with a 10-glyph
	 * and an 11-glyph variant cut from the same region.
	 */
	private Map<String, SpriteFont> spriteFonts = new HashMap<String, SpriteFont>();
	private Map<String, SpriteCharFont> spriteCharFonts = new HashMap<String, SpriteCharFont>();
	/**
	 * Animation templates. getAnimation hands out copies, while getSprites returns the stored
	 * array itself.
	 */
	private Map<String, AnimationSprite> animationSprites = new HashMap<String, AnimationSprite>();
	private String file;
	private FileHandle fileHandle;
	/**
	 * Becomes true only after a parse pass reads the whole file without an exception.
	 */
	private boolean haveParse = false;

	// 默认的ＴＥＸＴＵＲＥＡＴＬＡＳ
	TextureAtlas atlas = new TextureAtlas();

	public SimpleAssetManager(String fileName)
	{
		file = fileName;
		assets.put("default", atlas);
		// The plain constructor resolves the list file as an internal asset.
		fileHandle = Gdx.files.internal(file);
		init(fileHandle);
	}

	public SimpleAssetManager(String fileName, String suffix)
	{
		file = fileName + suffix;
		assets.put("default", atlas);
		// The FileHandle is built straight from the joined path rather than through
		// Gdx.files.internal.
		fileHandle = new FileHandle(file);
		init(fileHandle);
	}

	// 输入ＴＥＸＴＵＲＥＡＴＬＡＳＮＡＭＥ；名为"sprite"时返回由TEXTURE生成的sprite
	public Sprite createSprite(String name, String value)
	{
		TextureAtlas atlas = assets.get(name);

		// The "sprite" name switches to the Texture-cut sprites. Any other name goes through
		// atlas.createSprite, which builds a new Sprite on each call.
		return name.equals("sprite") ? regions.get(value) : atlas.createSprite(value);
	}

	public void init(FileHandle fileHandle)
	{

		BufferedReader reader = new BufferedReader(new InputStreamReader(fileHandle.read()), 64);
		String line;
		Array<String> loadedDirs = new Array<String>();

		try
		{
			while ((line = reader.readLine()) != null)
			{
				// Every line needs at least three comma fields, or indexing field 2 throws. This
				// includes a blank line, which splits into one empty field.
				String[] loadItem = line.substring(0).trim().split(",");
				// Duplicates are judged by the directory field alone, whatever the TYPE. Several
				// Texture lines cutting sprites from one image therefore cause one load. A later
				// line of another type that reuses an already-seen path loads nothing new.
				if (loadedDirs.contains(loadItem[2], false)) continue;
				loadedDirs.add(loadItem[2]);
				if (loadItem[0].equals("TextureAtlas"))
				{
					load(loadItem[2], TextureAtlas.class);
				}
				else if (loadItem[0].equals("Texture"))
				{
					load(loadItem[2], Texture.class);
				}
				else if (loadItem[0].equals("BitmapFont"))
				{
					load(loadItem[2], BitmapFont.class);
				}
				else if (loadItem[0].equals("Animation"))
				{
					// Animation 在 parse 中由已加载的图集生成
				}
			}

		} catch (IOException e)
		{
			// The IOException is rethrown unchecked with the list file name, after which the
			// finally block still closes the reader.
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

	@Override
	public synchronized void dispose()
	{
		// Disposes every registered atlas, including the empty default, and every font before the
		// base class releases its own resources.
		Collection<TextureAtlas> set = assets.values();
		for (TextureAtlas s : set)
		{
			s.dispose();
		}
		Collection<BitmapFont> sets = fonts.values();
		for (BitmapFont s : sets)
		{
			s.dispose();
		}
		super.dispose();
	}

	@Override
	public void parse()
	{
		if (!haveParse)
		{
			// The second pass re-reads the same list file from the start, because init keeps no
			// parsed lines.
			BufferedReader reader = new BufferedReader(new InputStreamReader(fileHandle.read()), 64);
			String line;
			try
			{
				while ((line = reader.readLine()) != null)
				{
					String[] loadItem = line.substring(0).trim().split(",");
					// 这几类需要在程序中调用
					String typeString, nameString, dirString;
					typeString = loadItem[0];
					nameString = loadItem[1];
					dirString = loadItem[2];

					if (typeString.equals("TextureAtlas"))
					{
						// The atlas is stored under the name field. A later Animation or
						// SpriteFont line passes its own third field to assets.get, so that field
						// must equal this name.
						assets.put(nameString, get(dirString, TextureAtlas.class));
					}
					else if (typeString.equals("Texture"))
					{
						int x, y, w, h;
						// Fields 3 to 6 are the pixel rectangle x, y, w, h inside the texture. For
						// example, "Texture,btn,img/ui.png,0,0,64,32" yields a 64 by 32 sprite
						// from the corner at 0,0.
						x = Integer.parseInt(loadItem[3]);
						y = Integer.parseInt(loadItem[4]);
						w = Integer.parseInt(loadItem[5]);
						h = Integer.parseInt(loadItem[6]);
						Texture texture = get(dirString, Texture.class);
						regions.put(nameString, new Sprite(texture, x, y, w, h));
					}
					else if (typeString.equals("BitmapFont"))
					{
						fonts.put(nameString, get(dirString, BitmapFont.class));
					}
					else if (loadItem[0].equals("Animation"))
					{
						TextureAtlas atlas = assets.get(loadItem[2]);
						// Field 3 is the frame count, field 4 the frame duration and field 5 the
						// base region name. A count of 3 with base "run" takes regions run1, run2
						// and run3, while a count of 1 takes "run" with no number appended.
						int number = Integer.parseInt(loadItem[3]);
						Sprite[] sprites = new Sprite[number];
						if (number == 1)
							sprites[0] = atlas.createSprite(loadItem[5]);
						else
							for (int i = 1; i <= sprites.length; i++)
							{
								sprites[i - 1] = atlas.createSprite(loadItem[5] + i);
							}
						AnimationSprite animation = new AnimationSprite();
						animation.time = Float.parseFloat(loadItem[4]);
						animation.sprites = sprites;
						animationSprites.put(loadItem[1], animation);
					}
					else if (loadItem[0].equals("SpriteFont"))
					{
						TextureAtlas atlas = assets.get(loadItem[2]);
						TextureRegion region = atlas.findRegion(loadItem[3]);
						// The filter is set on the whole page texture, so every region sharing
						// that page is drawn with linear filtering.
						region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
						int num[] = new int[10];
						int initw = 0;
						int i = 0;
						// Glyph widths start at field 6, and a missing width repeats the last one
						// read, or 0 if there was none. For example,
						// "SpriteFont,score,ui,digits,40,0,20,22" gives widths 20, 22, 22 and so
						// on, with height 40 and x offset 0.
						for (i = 0; i < num.length; i++)
						{
							if (loadItem.length > i + 6) initw = Integer.parseInt(loadItem[i + 6]);
							num[i] = initw;
						}

						SpriteFont font = new SpriteFont(region, num, Integer.parseInt(loadItem[4]), Integer.parseInt(loadItem[5]));
						// The same fill rule gives the eleventh width, taken from field 16 when
						// present, or else the last width read.
						int num1[] = new int[11];
						int initw1 = 0;
						for (i = 0; i < num1.length; i++)
						{
							if (loadItem.length > i + 6) initw1 = Integer.parseInt(loadItem[i + 6]);
							num1[i] = initw1;
						}

						SpriteCharFont font1 = new SpriteCharFont(region, num1, Integer.parseInt(loadItem[4]), Integer.parseInt(loadItem[5]));

						spriteFonts.put(loadItem[1], font);
						spriteCharFonts.put(loadItem[1], font1);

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
			// An exception thrown earlier leaves the flag false, so a later call reads the file
			// again and overwrites the entries already stored.
			haveParse = true;
		}

	}

	// 由图集中一组序号图片组成的独立动画
	private class AnimationSprite
	{
		/**
		 * Template frames built once in parse, and time is the per-frame duration passed to
		 * Animation.
		 */
		Sprite[] sprites;
		float time = 0;

		public Animation createAnimation()
		{
			// Each frame is copied so that a caller positioning or tinting its animation does not
			// alter the shared templates or other callers' copies.
			Sprite[] temp = new Sprite[sprites.length];
			for (int i = 0; i < sprites.length; i++)
				temp[i] = new Sprite(sprites[i]);
			return new Animation(time, temp);
		}
	}

	// 每次返回一份新的动画副本
	public Animation getAnimation(String name)
	{
		return animationSprites.get(name).createAnimation();
	}

	public Sprite[] getSprites(String name)
	{
		// The stored array is returned without copying, so changes to these sprites show up in
		// every later getAnimation copy.
		return animationSprites.get(name).sprites;
	}

	public Sprite getRegion(String name, String value)
	{
		Sprite region;
		if (name.equals("sprite"))
			region = regions.get(value);
		else
		{
			TextureAtlas atlas = assets.get(name);
			// An unknown atlas name yields null here rather than an exception.
			region = atlas == null ? null : atlas.createSprite(value);
		}
		return region;
	}

	public TextureRegion getTextureRegion(String name, String value)
	{
		TextureAtlas atlas = assets.get(name);
		return atlas.findRegion(value);
	}

	public SpriteFont getSpriteFont(String name)
	{
		// The copy constructor gives each caller its own glyph sprites, so position and colour
		// changes stay local.
		return new SpriteFont(spriteFonts.get(name));
	}

	public SpriteCharFont getSpriteCharFont(String name)
	{
		return new SpriteCharFont(spriteCharFonts.get(name));
	}

	public BitmapFont getFont(String name)
	{
		return fonts.get(name);
	}

}
