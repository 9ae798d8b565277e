/*
 * Lays out items on a strip of 800x480 pages placed side by side along x, and moves an
 * orthographic camera over them. Dragging pans the camera. On release, a horizontal move of more
 * than 30 canvas units turns the page, and a shorter one counts as a tap on an item or on the back
 * button. Each release sets a target x and a flight time, and update must then be called every
 * frame to carry the camera there. render draws the visible items, their labels, the back button
 * and a row of page indicators with the current page highlighted.
 */
package com.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * 页面工具，页面多页设置，支持左右翻动
 * 
 */
public class PageCameraPne implements InputProcessor{
	/**
	 * Items in insertion order. clickWhereLevel relies on them being added page by page, with rows
	 * times columns items per page.
	 */
	private ArrayList<PageCameraItem> levelsSprites=new ArrayList<PageCameraItem>();
	private float flySumTime = 0.8f;	// 飞行总时间
	/**
	 * Canvas x at touch-down, compared with the release x to tell a swipe from a tap.
	 */
	private float touchdow_x=0;
	/**
	 * Camera x that a flight moves toward, always a page centre: page 1 is at 400 with 800-wide
	 * pages.
	 */
	private float amount_x=400;			// 目标位置
	private float flying_time=0;		// 飞行时间
	private int cur_page=1;				// 当前页
	private float pagew=800,pageh=480;	//页面大小
	public int sumRow=0;	
	public int sumCol=0; 
	private Vector3 newVector3=new Vector3();
	
	/**
	 * Last canvas x seen while dragging, so each drag event pans only by the difference from the
	 * previous event.
	 */
	private float touch_x=0;
	private int page_count=0;			// 页面总数
	private PageListen pageListen;
	private Rectangle backButtonRectangle=new Rectangle();
	private boolean backclick=false;
	private TextureRegion backRegion,backRegion2;	//返回按钮
	private TextureRegion[] pageSprites;			//页面图案
	private TextureRegion pageselectRegion;
	private SpriteCharFont font;
	public boolean showdig=true;		// 显示数字
	private float pageY=10;
	private Sprite titleSprite;
	Vector3 newtouch=new Vector3();		// 触摸点
	/**
	 * 设置页数字
	 * @param spriteFont
	 */
	public void setPageFont(SpriteCharFont spriteFont){
		this.font=spriteFont;
	}
	// 摄像机
	public Camera camera=new OrthographicCamera(pagew, pageh);
	
	/**
	 * Centres the camera on page 1 and gives pageSprites one slot per page. render reads
	 * pageSprites[0] and pageselectRegion, so initPageSprite must run before it, and setPageFont
	 * too while showdig is true.
	 */
	public PageCameraPne(int pageNum,int rowNum, int colNum,PageListen listen){
		camera.position.set(pagew / 2,pageh/2,0);
		camera.update();
		page_count=pageNum;
		sumCol=colNum;
		sumRow=rowNum;
		this.pageListen=listen;
		pageSprites=new TextureRegion[page_count];
	}
	/**
	 * 设置页面被点击和页面没点击的图标
	 * @param select
	 * @param unselect
	 */
	public void initPageSprite(TextureRegion select,TextureRegion unselect){
		// Each indicator gets its own TextureRegion copy of the unselected image.
		for(int i=0;i<page_count;i++){
			pageSprites[i]=new TextureRegion(unselect);
		}
		this.pageselectRegion=select;
	}
	
	public void render(SpriteBatch batch) {
		camera.update();
		if (titleSprite != null) {
			// The title sits 150 units in from the left edge of the visible page, at a fixed
			// height of 430.
			titleSprite.setPosition(camera.position.x - pagew / 2 + 150,
					480 - 50);
			titleSprite.draw(batch);
		}

		for (PageCameraItem s : levelsSprites) {
			// Only items that shouldShow accepts for the current camera x are drawn and labelled.
			if (s.shouldShow(camera.position.x, pagew)) {
				s.render(batch);
				if (showdig) {
					// The label number is the slot within a page: idInt modulo the items per page,
					// with 0 mapped to the last slot. With 3 rows of 4, idInt 13 gives 1 and idInt
					// 24 gives 12. The label pairs this number with cur_page and draws it 16 units
					// below the item.
					int page_number = s.idInt % (sumCol * sumRow);
					if (page_number == 0) {
						page_number = sumCol * sumRow;
					}
					font.renderCenterNumber(batch, cur_page + "-" + page_number, s.x,
							s.y - 16);
				}
			}
		}

		if (backRegion != null && backRegion2 != null) {
			// The back button sits at the right edge of the visible page, 10 units in. The
			// rectangle is rebuilt here every frame, so touches are tested against its position
			// from the last render.
			backButtonRectangle.x = camera.position.x + pagew / 2
					- backRegion.getRegionWidth() - 10;
			backButtonRectangle.y = 10;
			backButtonRectangle.width = backRegion.getRegionWidth();
			backButtonRectangle.height = backRegion.getRegionHeight();

			if (backclick) {
				batch.draw(backRegion2, backButtonRectangle.x,
						backButtonRectangle.y);
			} else {
				batch.draw(backRegion, backButtonRectangle.x,
						backButtonRectangle.y);
			}
		}
		// Centres the indicator row, assuming every icon is as wide as the first. With 5 pages and
		// 32-wide icons, pagex = (800 - 160) / 2 = 320.
		float pagex = (pagew - page_count * pageSprites[0].getRegionWidth()) / 2;
		for (int i = 0; i < page_count; i++) {
			batch.draw(pageSprites[i], camera.position.x - pagew / 2 + pagex
					+ pageSprites[0].getRegionWidth() * i, pageY);
		}
		// The selected image is drawn over the indicator of cur_page.
		batch.draw(pageselectRegion,
				camera.position.x - pagew / 2 + pagex + (cur_page - 1)
						* pageSprites[0].getRegionWidth(), pageY);
	}		
	// 更新画布
	public void update(float delta){
		// Each frame moves the camera by elapsed/total of the distance still left. With 0.8 s
		// total and 0.2 s elapsed, it covers a quarter of the remaining gap. When the time runs
		// out, the camera snaps to amount_x.
		if(flying_time >0){
			flying_time-=delta;
			if(flying_time < 0 ){
				flying_time = 0;
				camera.position.x=this.amount_x;
			}else{
				float distant= (flySumTime-flying_time)/flySumTime;
				float leng=this.amount_x-camera.position.x;
				camera.position.x+=(distant)*leng;
			}
		}
		camera.update();
	}
	
	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}
	/**
	 * 转X坐标到画布
	 */
	public float xt(float x){
		// Scales a screen x into canvas units: on a 1600-wide screen, x 800 becomes 400.
		return x/(Gdx.graphics.getWidth()/pagew);
	}
	public float yt(float y){
		// Also flips y, because screen y grows downward: on a 960-tall screen, y 0 becomes 480.
		return pageh-y/(Gdx.graphics.getHeight()/pageh);
	}
	public void flytopage(int page){
		// The target is the page centre. Pages at or past the last one clamp to the last centre,
		// so with 3 pages, page 3 gives 2*800+400 = 2000.
		if(page>=page_count)
			amount_x= (page_count-1)*pagew+pagew/2;
		else
			amount_x=(page-1)*pagew+pagew/2;
	}
	/**
	 * 判断触摸点是否在某个矩形中
	 */
	public boolean regionTouch(int x,int y,Rectangle rectangle){
		newtouch.x=x;
		newtouch.y=y;
		// unproject maps the touch into world space using the camera's current position, so the
		// rectangles are compared in world units. Edges count as inside.
		camera.unproject(newtouch);
		int touchX=(int) newtouch.x;
		int touchY=(int) newtouch.y;
		if(touchX>=rectangle.x&&touchX<=rectangle.x+rectangle.width
				&&touchY>=rectangle.y&&touchY<=rectangle.y+rectangle.height){
			return true;
		}
		return false;
	}	
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Returns false, so other input processors still receive the press.
		touch_x=xt(screenX);
		touchdow_x=touch_x;
		if(regionTouch(screenX,screenY,backButtonRectangle)){
			backclick=true;
		}
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// The camera moves opposite to the finger, so the content follows the finger.
		float move_x= xt(screenX)-touch_x;
		float newx= camera.position.x-move_x;
		camera.position.x=newx;
		touch_x=xt(screenX);
		camera.update();
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer,int button) {
		// The back action fires only when both the press and the release land on the button.
		if(backclick&&regionTouch(screenX,screenY,backButtonRectangle)){
			pageListen.clickBack();
			backclick=false;
		}else{
			backclick=false;
			int newscreenX=(int) xt(screenX);
			// A move of more than 30 units to the right goes to the previous page, and more than
			// 30 to the left goes to the next, clamped to 1..page_count. Anything shorter is
			// treated as a tap on the current page's items.
			if(newscreenX-touchdow_x>30){
				if(cur_page<=1)
					cur_page=1;
				else
					cur_page--;
			}else if(newscreenX-touchdow_x<-30){
				if(cur_page>=page_count){
					cur_page=page_count;
				}else
					cur_page++;
			}else{
				PageCameraItem id= clickWhereLevel(screenX,screenY);
				if(id!=null){
					pageListen.clickItem(id);
				}
			}
			// Every release except a back click starts a new flight. A dragged camera therefore
			// returns to a page centre even when the page stays the same.
			flytopage(cur_page);
			flying_time=flySumTime;
		}
		return true;
	}
	/**
	 * 计算点击的区域 
	 */
	public PageCameraItem clickWhereLevel(int screenX,int screenY){
		PageCameraItem sprite=null;
		// Assumes items were added in page order with rows * cols per page. For 12 per page, page
		// 2 scans indices 12..23; a last page with fewer items stops at the end of the list.
		for (int i = (cur_page - 1) * sumRow * sumCol; i < cur_page * sumRow * sumCol && i < levelsSprites.size(); i++) {
			sprite = levelsSprites.get(i);
			if (sprite.valid && regionTouch(screenX, screenY, sprite.getHitItemRectangle())) {
				Gdx.app.log("page", "" + sprite.getId());
				return sprite;
			}
		}
		return null;
	}
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	/**
	 * Places the item in a grid centred on its page. For x, the horizontal margin is added to the
	 * widths and gaps of the earlier columns. The variable right holds y, counted from the bottom,
	 * so row 0 is the top row. With 4 columns of width 100 and gaps of 20, the margin is
	 * (800-400-60)/2 = 170, and column 2 lands at 410 plus page*800. Page 0 therefore matches
	 * cur_page 1.
	 */
	public void add(PageCameraItem tempSprite, int page, int row, int col, float rowGap, float colGap) {
		float left = (pagew - sumCol * tempSprite.getRectangle().width - (sumCol - 1) * colGap) / 2;
		float right = (pageh - sumRow * tempSprite.getRectangle().height - (sumRow - 1) * rowGap) / 2;
		left += col * colGap + col * tempSprite.getRectangle().width;
		right += (sumRow - row - 1) * rowGap + (sumRow - row - 1) * tempSprite.getRectangle().height;
		tempSprite.setXY(page * pagew + left, right);
		levelsSprites.add(tempSprite);
	}

	public void initBackRegion(Sprite region, Sprite region2) {
		backRegion = region;
		backRegion2 = region2;
	}

	public void initTitle(Sprite region) {
		titleSprite = region;
	}

	public void show() {
		
	}
	
	/**
	 * Returns the live list, so changes to it affect both drawing and hit tests.
	 */
	public ArrayList<PageCameraItem> getItems(){
		return levelsSprites;
	}
	
	public void setPageY(float y){
		this.pageY=y;
	}
}
