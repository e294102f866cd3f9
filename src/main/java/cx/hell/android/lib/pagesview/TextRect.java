/*
 * Holds integer edge coordinates plus text and id values for one rectangle, and converts them to
 * an Android Rect or a scaled RectF.
 */
package cx.hell.android.lib.pagesview;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Contains text rect coordinates.
 */
public class TextRect {

	public int top,  bottom, left, right, text, id;
	
	public TextRect() {}
	
	public TextRect(int left, int top, int right, int bottom, int text, int id) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
		this.text = text;
		this.id = id;
	}

	public Rect toRect() {
		return new Rect(left, top, right, bottom);
	}
	
	/**
	 * Scales each edge and then shifts it. With scale 2 and offsets 10 and 5, left 3 and top 4
	 * become 16 and 13.
	 */
	public RectF toRect(float scale, float offset_x, float offset_y) {
		
		return new RectF(left*scale+offset_x,
				top*scale+offset_y,
				right*scale+offset_x,
				bottom*scale+offset_y
		);
	}
		  
}
