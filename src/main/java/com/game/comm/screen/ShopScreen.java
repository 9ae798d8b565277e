/*
 * Runs a paged shop where each of the 12 items raises one prop's level from 0 to 5 for gold.
 * layout() builds the page pane and its items, so it must run before show() or render(). A click
 * on an item's button tries to charge the table price through Settings. If the charge succeeds, it
 * stores the new level, repaints every item's level with layoutOpen(), refreshes the gold counter
 * and passes the new level array to PropYield. Back and "get_gold" clicks are not handled here but
 * are sent to the ScreenListen as string events.
 */
package com.game.comm.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.game.comm.zuma.ZumaGame;
import com.zenvodex.PropYield;
import com.tool.CameraCenter;
import com.tool.FastUiLayout;
import com.tool.LayoutInterface;
import com.tool.PageCameraItem;
import com.tool.PageCameraPne;
import com.tool.PageListen;
import com.tool.Settings;
import com.tool.SimpleAssetManager;
import com.tool.SpriteFont;
import com.tool.UiSprite;
import com.tool.UiSpriteListen;

import java.util.ArrayList;

public class ShopScreen implements Screen,UiSpriteListen {
	/**
	 * Price table with one row per item id (row id-1) and one column per level being bought
	 * (column newLevel-1). For example, item 3 at level 2 buying level 3 costs moneyTable[2][2] =
	 * 1500. ShopSprite reads the same table to show the next price.
	 */
	static int moneyTable[][]={
    {20000,20000,20000,20000,20000},
    {15000,15000,15000,15000,15000},
    {1500,1500,1500,1500,1500},
    {1000,1000,1000,1000,1000},
    {1500,1500,1500,1500,1500},
    {1000,1000,1000,1000,1000},
    {1000,1000,1000,1000,1000},
    {2000,2000,2000,2000,2000},
    {1500,1500,1500,1500,1500},
    {2000,2000,2000,2000,2000},
    {1000,1000,1000,1000,1000},
    {3000,3000,3000,3000,3000},
    };
	private ScreenListen listen;
	private SpriteBatch batch;
	private SpriteBatch bBatch;
	private InputMultiplexer inputMultiplexer;
	private SimpleAssetManager assetManager;
	private PageCameraPne pageCameraPne;
	private Camera camera;
	private int rowgap = 16;
	private int colgap = 16;
	private static final int pageCount = 2;
	private static final int col = 2;
	private static final int row = 3;
	public static final int MENU_ITEM_BEGIN      = 1;
	public static final String  MENU_CLICK         = "over_menu";

	/**
	 * goldNum and jewelNum are used only as the initial label text in initUi.
	 */
	private int goldNum = 1;
    private int jewelNum = 2;
	private FastUiLayout uiParse;
	private SpriteFont gold;
	Vector3 newVector3 = new Vector3();
    boolean backclick = false;
    float time_flag = 0f;
    float flySumTime = 0.8f;
	public ShopScreen(ScreenListen listener,SimpleAssetManager asManager,SimpleAssetManager asManager2){
		listen = listener;
		batch = new SpriteBatch();	
		bBatch = new SpriteBatch();
		inputMultiplexer = new InputMultiplexer();
		assetManager = asManager;
		camera = CameraCenter.getInstance().getCamera800();
		uiParse = new FastUiLayout("data/screen/lt/shop_screen.lt",camera,assetManager);
		// The callback fills the gold and jewel labels; a label missing from the layout file is
		// skipped rather than dereferenced.
		uiParse.setLayoutInterface(new LayoutInterface() {
            
            @Override
            public void initUi() {
               UiSprite sprite;
                sprite = uiParse.getSprites("gold_lable");
                if(sprite!=null) {
                	sprite.setText(String.valueOf(goldNum));
                }
                sprite = uiParse.getSprites("jewel_lable");
                if(sprite!=null) {
                	sprite.setText(String.valueOf(jewelNum));
                }
            }
        });
		uiParse.parse();	
		// Registering this screen routes clicks on layout sprites to clickedJsonSprite.
		uiParse.setListen(this);
		listen = listener;	
		// The gold counter is sized and placed once here; its number is set in show() and after
		// each purchase.
		gold = asManager.getSpriteFont("ShopNumberFont");
		gold.setSize(15f, 15f);
		gold.setPosition(380, 64);
	}
	public void layout(){
		pageCameraPne = new PageCameraPne(col, row, pageCount, new PageListen() {
			//页面侦听的事件
			@Override
			public void clickItem(PageCameraItem item) {
				// The item's id (1 to 12) indexes both the level array and moneyTable at id-1. A
				// negative stored level counts as 0 and level 5 is the cap. For example, level 0
				// becomes temp 1 and is charged moneyTable[id-1][0]; at level 5 nothing happens.
				ShopSprite spriteItem = (ShopSprite)item;				
				int id = spriteItem.getId();

				int[] data=Settings.inst().getPropLevel();
				int temp = data[id-1];
				if(temp<0){temp=0;}
                if(temp<5)
                {
                   temp++; 
                   boolean flag=Settings.inst().subGold(moneyTable[id-1][temp-1]);
                 
                   // When subGold returns false, nothing is saved or redrawn and the level stays
                   // unchanged.
                   if(flag){
                   ZumaGame.SOUND_POOL.playSound(20);
                   Settings.inst().setPropLevel(id-1,temp);
                   ZumaGame.SOUND_POOL.playSound(18);
                   layoutOpen();              
                   gold.setNumber(Settings.inst().getSumGold(), false);
                   data=Settings.inst().getPropLevel();
                   PropYield.updateProp(data);
                   // For ids 1 to 4 below level 5, iUseGold records the amount just charged.
                   if(id<5&&temp<5){
                		spriteItem.iUseGold =moneyTable[id-1][temp-1];
                   }
                   }                  
                }
				
			}

			@Override
			public void clickBack() {
				listen.ScreenClickEvent(MENU_CLICK);
				ZumaGame.SOUND_POOL.playSound(18);
			}
			@Override
			public void clickDown(){}
		});
				
		// The multiplexer offers each event to the layout UI first and to the page pane second.
		inputMultiplexer.addProcessor(uiParse);
		inputMultiplexer.addProcessor(pageCameraPne); //设置输入事件
		pageCameraPne.initBackRegion(assetManager.getRegion("stage","back1"),assetManager.getRegion("stage","back2"));
		pageCameraPne.initPageSprite(assetManager.getRegion("LevelScreen","page2"),assetManager.getRegion("LevelScreen","page1"));
		pageCameraPne.setPageFont(assetManager.getSpriteCharFont("ShopNumberFont"));
		pageCameraPne.setPageY(25);
		ShopSprite.font =  assetManager.getFont("Arial32Font");
		ShopSprite.font2 =  assetManager.getFont("Arial32Font");
		ShopSprite.usegoldfont=assetManager.getFont("Arial32Font");
		ShopSprite.font.setColor(0.172f, 0.117f, 0, 1);

		String[][] typetitle = {
		    {"All props","All props to enhance 10%."},
			{"All props Life","All props life to enhance 10%."},
			{"Deceleration","Deceleration to enhance 10%."},
			{"Pause","Pause to enhance 10%."},
			{"Back","Back to enhance 10%."},
			{"Color Ball","Color Ball to enhance 10%."},
			{"Arrow","Arrow to enhance 10%."},
			{"Lightning","Lightning to enhance 10%."},
			{"Bomb Ball","Bomb Ball to enhance 10%."},
			{"Ball Lightning","Ball Lightning to enhance 10%."},
			{"Aim","Aim to enhance 10%."},
			{"Gold","Gold to enhance 10%."},
			{"Gold","Gold to enhance 10%."},
		};
		// index runs 1 to 12, page first, then row, then column: page 0 gives 1 to 6, and page 1,
		// row 0, column 1 gives 8. It serves as the item id, the icon name suffix and the title
		// row.
		int index = 1;
		for(int i = 0;i<pageCount;i++)
		{
			for(int j =0;j<row;j++)
			{
				for(int k=0;k<col;k++)
				{
					ShopSprite tempSprite = new ShopSprite(index);
					// The frame, button and icon regions are assigned before the item is added and
					// moved, because ShopSprite.setXY positions all three.
					tempSprite.frame = assetManager.getRegion("ShopScreen","item");
					tempSprite.button = assetManager.getRegion("ShopScreen","button");
					tempSprite.progress = assetManager.getRegion("ShopScreen","progress_light");
					tempSprite.icon = assetManager.getRegion("ShopScreen","shop"+index);
					tempSprite.icon.setScale(0.8f); 
					pageCameraPne.add(tempSprite, i, j, k, rowgap, colgap);
					tempSprite.valid = true;
					tempSprite.setId(index);
					tempSprite.title = typetitle[index-1][0];
					tempSprite.detail = typetitle[index-1][1];
					index++;
					// setXY subtracts 12 internally, so passing y+30 moves the frame 18 units
					// above where it was.
					tempSprite.setXY(tempSprite.getX(), tempSprite.getY()+30);
				}
			}			
		}
		pageCameraPne.showdig = false;
		layoutOpen();	
	}
	/**
	 * Walks the same 12 index values as layout(), copying each saved level into the matching
	 * item's data, which ShopSprite draws as marks and a price.
	 */
	public void layoutOpen(){
		 int[] levels = Settings.inst().getPropLevel();
		 ArrayList<PageCameraItem> items = pageCameraPne.getItems();
		 int index = 1;
		 for(int i = 0;i<pageCount;i++)
		 {
		 for(int j =0;j<row;j++)
		 {
		 for(int k=0;k<col;k++)
		 {
		   int open = levels[index-1];
		   items.get(index-1).setData(open);
		   index++;
		 }
		 }
		 }
	}
	@Override
	public void render(float delta) {				
		// The layout UI and gold counter are drawn with the layout's batch first, then the pane is
		// drawn over them with its own camera.
		pageCameraPne.update(delta);
		uiParse.begin(delta);
		uiParse.render2();
		gold.render(uiParse.getSpriteBatch());
        uiParse.end();
        batch.setProjectionMatrix(pageCameraPne.camera.combined);
        //绘制整个场景
        batch.begin();
        pageCameraPne.render(batch);
        batch.end();
	}
	@Override
	public void hide() {		

	}

	@Override
	public void pause() {

	}

	@Override
	public void resize(int arg0, int arg1) {
		
	}

	@Override
	public void resume() {
		

	}

	@Override
	public void show() {
		// Input and displayed levels and gold are refreshed each time the screen becomes current.
		Gdx.input.setInputProcessor(inputMultiplexer);
		layoutOpen();
		gold.setNumber(Settings.inst().getSumGold(), false);
	}

	@Override
	public void dispose() {
		bBatch.dispose();
		batch.dispose();
	}
	@Override
	public void clickedJsonSprite(UiSprite sprite) {
		// Only the sprite named "get_gold" is handled; other layout clicks are ignored.
		if (sprite.getName().equals("get_gold")) {
			listen.ScreenClickEvent("show_shop_buy");
			ZumaGame.SOUND_POOL.playSound(18);
		}
	}
}
