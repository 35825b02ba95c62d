/*
 * Draws a basketball court in court units, 28 by 15 with the origin at centre court and y
 * downward, scaled to whole pixels per unit, and records a shot position. setTouchPosition stores
 * a tap, setEquipe picks the shooting team, getPoint rates the spot 2 or 3 points, and getX and
 * getY return it mirrored by team and side. setTouchPosition uses the scale saved by the last
 * onDraw, which draws zones, benches, lines, pointer, markers and freehand paths.
 */
package champ.basket.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Terrain extends View {
	/**
	 * Parallel lists, one index per saved marker: x and y in court units, team 1 or 2, and the bib
	 * label.
	 */
	private List markerXs;
	private List markerYs;
	private List markerTypes;
	private List markerLabels;

	private static Paint pointerPaint;
	private static Paint markingPaint;
	private static Paint terrainLinePaint;
	
	
	private static Paint teamATextPaint;
	private static Paint teamBTextPaint;
	
	private static Paint terrainFillPaint;
	
	private static Paint teamAFillPaint;
	private static Paint teamBFillPaint;

	private float leftBasketX=-12.475f;
	private float rightBasketX=12.475f;
	/**
	 * Tap in court units from centre court; 128 in either coordinate means no point.
	 */
	private float touchX;
	private float touchY;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Pointer colour and mode: -1 hides it, accentColor marks a plain tap drawn as a ball, and a
	 * team colour an arrow for that team.
	 */
	private int selectedColor;
	private Path courtPath;
	private Path arrowPath;
	private Path ballPath;
	private Path rightZonePath;
	private Path leftZonePath;
	private Path rightBenchPath;
	private Path leftBenchPath;
	private float cellSize;
	private int teamAColor;
	private int teamBColor;
	private int accentColor;
	private String logTag = "Terrain";
	/**
	 * Freehand paths in pixels, not court units; pathColors holds each colour at the same index.
	 */
	private List paths;
	private int currentPathIndex;
	private ArrayList pathColors;
	private static Paint pathPaint;
	
	/**
	 * Swaps halves: bench colours, pointer aim and the signs in pointTypeFor, getX and getY.
	 */
	private boolean inverse = false;
	
	private boolean showDemo = false;
	
	public Terrain (Context context){
		super (context);
		initView();
	}
	
	public Terrain (Context context, AttributeSet attrs){
		super (context, attrs);
		initView();
	}
	
	public Terrain (Context context, AttributeSet attrs, int defStyle){
		super (context, attrs, defStyle);
		initView();
	}

	private int measureSize(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.UNSPECIFIED) {
			result = 150;
		} else {
			result = specSize;
		}

		return result;
	}
	
	public int scaleToPixels (double value){
		return (int)(value * cellSize);
	}
		
	/**
	 * Returns 0 if either coordinate is 128, else 2 or 3. x is negated for team 2 and again when
	 * inverse, so the tests always face the basket at x = +12.475. Team 1, tap (9, 2): 3.475² + 2²
	 * ≈ 16.1 ≤ 45.5625 = 6.75², so 2; tap (6, 5): 6.475² + 25 ≈ 66.9, so 3. Points past the end
	 * line also give 3.
	 */
	public int pointTypeFor(int team) {
		int typePoint;
		if(touchX!=128 && touchY!=128) {
			float x = touchX;
			if (team == 2)
				x = -x;
			if (inverse) {
				x = -x;
			}
			// inside the three-point line: corner strip, then the arc around the basket
			if((x >= 11.01) && (x <= 14.0f) && (touchY >= -6.6) && (touchY <= 6.6))
				typePoint=2;
			else if ((x >= 5.675) && (x < 11.01) && (touchY * touchY + (x - 12.475) * (x - 12.475)) <= 45.5625) {
				typePoint = 2;
			}
			else
				typePoint=3;
		}
		else
			typePoint=0;
		return typePoint;
	}
	
	/**
	 * Uses viewWidth, viewHeight and cellSize from the last onDraw; before any draw cellSize is 0
	 * and the result is infinite or NaN. At 20 px per unit in a 560 by 300 view, tap (380, 190)
	 * gives (5, 2).
	 */
	public void setTouchPosition (float x, float y){
		touchX=(x - viewWidth / 2) / cellSize;
		touchY=(y - viewHeight / 2) / cellSize;
		selectedColor=accentColor;
		invalidate();
	}
		
	/**
	 * A position of exactly (0, 0) is skipped. Team 2's x is negated, which with inverse off
	 * undoes getX's flip so the marker lands on the tap.
	 */
	public void addMarker (float x, float y, int team, int scorerNumber){
		if(x != 0.0f || y != 0.0f) {
			if (team == 2)
				markerXs.add(-x);
			else
				markerXs.add(x);
			markerYs.add(y);
			markerLabels.add(BasketMainActivity.getDossardLabel(getContext(), scorerNumber));
			markerTypes.add(team);
		}
	}
	
	/**
	 * Stores a copy of the caller's Path. Needs a prior setNewPath, or the index is out of range.
	 */
	public void setCurrentPath (Path path){
		paths.set(currentPathIndex, new Path(path));
	}
	
	public void setShowDemo (boolean demo){
		showDemo = demo;
	}
	
	public boolean isInverse (){
		return inverse;
	}
	
	/**
	 * Team colours index colour arrays by each team's stored style. Outlines are built once in
	 * court units and only transformed in onDraw.
	 */
	public void initView() {
		markingPaint = new Paint();
		markingPaint.setColor(getResources().getColor(ColorResources.graphique_marquage));
		markingPaint.setStrokeWidth(3);
		markingPaint.setStyle(Paint.Style.STROKE);
		terrainLinePaint = new Paint();
		terrainLinePaint.setColor(getResources().getColor(ColorResources.graphique_terrain));
		terrainLinePaint.setStrokeWidth(3);
		terrainLinePaint.setStyle(Paint.Style.STROKE);
		terrainFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		terrainFillPaint.setColor(getResources().getColor(ColorResources.graphique_terrain));
		teamAFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		teamATextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		teamBFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		teamBTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// In the layout editor both teams take the accent colour and the text paints keep their
		// default colour.
		if (isInEditMode()) {
			teamAColor = getResources().getColor(ColorResources.accent);
			teamBColor = teamAColor;
		} else {
			teamAColor = getResources().getIntArray(ResourceIds.ColorMaillot1)[MatchDatabase.getTeamStyle(1)];
			teamATextPaint.setColor(getResources().getIntArray(ResourceIds.ColorText)[MatchDatabase.getTeamStyle(1)]);
			teamBColor = getResources().getIntArray(ResourceIds.ColorMaillot1)[MatchDatabase.getTeamStyle(2)];
			teamBTextPaint.setColor(getResources().getIntArray(ResourceIds.ColorText)[MatchDatabase.getTeamStyle(2)]);
		}
		 
		teamATextPaint.setTextAlign(Paint.Align.CENTER);
		teamBTextPaint.setTextAlign(Paint.Align.CENTER);
		teamATextPaint.setStyle(Paint.Style.STROKE);
		teamBTextPaint.setStyle(Paint.Style.STROKE);

		accentColor = getResources().getColor(ColorResources.accent);
		teamAFillPaint.setColor(teamAColor);
		teamBFillPaint.setColor(teamBColor);
		pointerPaint.setColor(accentColor);

		// Court: outline, halfway line, centre circle of radius 1.8, and at each end a radius 1.25
		// semicircle, the ring at x = ±12.475 and a short line at x = ±12.8.
		courtPath = new Path();
		courtPath.addRect(-14,-7.5f,14,7.5f, Path.Direction.CCW );
		courtPath.moveTo(0,-7.5f);
		courtPath.lineTo(0,7.5f);
		courtPath.addCircle(0, 0, 1.8f, Path.Direction.CCW);
		courtPath.moveTo(-12.8f,-1.25f);
		courtPath.lineTo(-12.425f,-1.25f);
		RectF oval = new RectF(-13.675f,-1.25f,-11.175f,1.25f);
		courtPath.arcTo(oval, -90, 180);
		courtPath.lineTo(-12.8f, 1.25f);
		courtPath.addCircle(-12.475f, 0, 0.25f, Path.Direction.CCW);
		courtPath.addCircle(-12.475f, 0, 0.05f, Path.Direction.CCW);
		courtPath.moveTo(-12.8f,-0.9f);
		courtPath.lineTo(-12.8f,0.9f);
		courtPath.moveTo(-12.8f,0.0f);
		courtPath.lineTo(-12.675f,0.0f);
		courtPath.moveTo(12.8f,1.25f);
		courtPath.lineTo(12.475f,1.25f);
		oval = new RectF(11.175f,-1.25f,13.675f,1.25f);
		courtPath.arcTo(oval, 90, 180);
		courtPath.lineTo(12.8f, -1.25f);
		courtPath.addCircle(12.475f, 0, 0.25f, Path.Direction.CCW);
		courtPath.addCircle(12.475f, 0, 0.05f, Path.Direction.CCW);
		courtPath.moveTo(12.8f,-0.9f);
		courtPath.lineTo(12.8f,0.9f);
		courtPath.moveTo(12.8f,0.0f);
		courtPath.lineTo(12.675f,0.0f);
		// Three-point zones: corner lines at y = ±6.6 meet an arc of radius 6.75 centred at x =
		// ±12.425; a ±77.9° sweep ends at 6.75 × sin 77.9° ≈ 6.6 and 12.425 − 6.75 × cos 77.9° ≈
		// 11.01.
		leftZonePath = new Path();
		leftZonePath.moveTo(-14, -6.6f);
		leftZonePath.lineTo(-11.01f,-6.6f);
		oval = new RectF(-19.175f,-6.75f,-5.675f,6.75f);
		leftZonePath.arcTo(oval,-77.9f,155.8f);
		leftZonePath.lineTo(-14,6.6f);
		leftZonePath.close();
 		rightZonePath = new Path();
		rightZonePath.moveTo(14, 6.6f);
		rightZonePath.lineTo(11.01f,6.6f);
		oval = new RectF(5.675f,-6.75f,19.175f,6.75f);
		rightZonePath.arcTo(oval,102.1f,155.8f);
		rightZonePath.lineTo(14,-6.6f);
		rightZonePath.lineTo(14, 6.6f);
		rightZonePath.close();
		// Benches: a 5.8 by 4.9 rectangle from each end line plus a radius 1.8 half circle at x =
		// ±8.2 bulging toward centre court.
		leftBenchPath=new Path();
		leftBenchPath.addRect(-14f,-2.45f,-8.2f,2.45f,Path.Direction.CCW);
		oval=new RectF(-10f,-1.8f,-6.4f,1.8f);
		leftBenchPath.addArc(oval, -90, 180);
		rightBenchPath=new Path();
		rightBenchPath.addRect(8.2f,-2.45f,14f,2.45f,Path.Direction.CCW);
		oval=new RectF(6.4f,-1.8f,10f,1.8f);
		rightBenchPath.addArc(oval, 90, 180);
		ballPath = new Path();
		ballPath.addCircle(-0.5f, -0.5f, 0.5f, Path.Direction.CCW);
		// Arrow: tip at (−1, 0) joined to a radius 0.5 circle round the origin; onDraw's rotation
		// turns the tip toward a basket.
		arrowPath = new Path();
		oval = new RectF(-0.5f,-0.5f,0.5f,0.5f);
		arrowPath.moveTo(-1f,0);
		arrowPath.lineTo(-0.433f,0.25f);
		arrowPath.arcTo(oval, 150f, -300f);
		arrowPath.lineTo(-1f,0);
		touchX=0;
		touchY=0;
		selectedColor = -1;
		initMarkers();	
		
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    pathPaint.setColor(Color.BLUE);
	    pathPaint.setStyle(Paint.Style.STROKE);
	    paths= new ArrayList();
	    pathColors=new ArrayList();
	}
	
	public void onTapReset (float x, float y){
		clearPosition();
	}
	
	public void clearPosition (){
		touchX = 128f;
		touchY = 128f;
		selectedColor = -1;
		invalidate();
	}
	
	public void initMarkers (){
		markerXs = new ArrayList();
		markerYs = new ArrayList();
		markerLabels = new ArrayList();
		markerTypes = new ArrayList();
	}
	
	/**
	 * Leaves currentPathIndex unchanged, so setNewPath must run before the next setCurrentPath.
	 */
	public void resetPaths(){
		paths = new ArrayList();
		pathColors=new ArrayList();
	}
	
	/**
	 * Team comes from the pointer colour, team A first; a colour matching neither, as after a
	 * plain tap, gives 0.
	 */
	public int getPoint() {
		if(selectedColor == teamAColor) return pointTypeFor(1);
		else if (selectedColor == teamBColor) return pointTypeFor(2);
		else return 0;
	}
	
	/**
	 * Mirrors x so the team's attacked end is positive: negated for team B normally, for team A
	 * when inverse. Overriding View.getX, it hands any caller this court value instead of the
	 * view's position.
	 */
	@Override
	public float getX() {
		if((selectedColor == teamAColor && inverse) || (selectedColor == teamBColor && !inverse))
			return -touchX;
		else
			return touchX;
	}
	
	@Override
	public float getY() {
		if(inverse)
			return -touchY;
		else
			return touchY;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();

		Matrix matrix = new Matrix();
		// Whole pixels per unit. 600 by 300 gives min(21, 20) = 20. Below 28 px wide or 15 px
		// high, cellSize is 0 and nothing is drawn.
		cellSize = Math.min(viewWidth / 28, viewHeight / 15);
		if (cellSize != 0) {
			teamATextPaint.setTextSize(cellSize * 0.6f);
			teamBTextPaint.setTextSize(cellSize * 0.6f);
			markingPaint.setStrokeWidth(Math.max(2, cellSize * 0.15f));
			pathPaint.setStrokeWidth(cellSize/2f);
			teamATextPaint.setStrokeWidth(cellSize * 0.05f);	
			teamBTextPaint.setStrokeWidth(cellSize * 0.05f);
			matrix.postScale(cellSize, cellSize);
			// Scale then shift: court (x, y) maps to pixel (w/2 + x·cellSize, h/2 + y·cellSize);
			// at 20 px in 560 by 300, (14, 7.5) is (560, 300).
			matrix.postTranslate(viewWidth / 2, viewHeight / 2);

			canvas.drawRect(viewWidth / 2 - 14 * cellSize, viewHeight / 2
					- 7.5f * cellSize, viewWidth / 2 + 14 * cellSize,
					viewHeight / 2 + 7.5f * cellSize, terrainFillPaint);

			// pathT is the output of every transform, so each draw must follow its own transform.
			Path pathT = new Path(rightZonePath);
			rightZonePath.transform(matrix, pathT);
			canvas.drawPath(pathT, markingPaint);
			leftZonePath.transform(matrix, pathT);
			canvas.drawPath(pathT, markingPaint);

			// Benches fill at alpha 150; normally the right one is team A's and the left team B's,
			// swapped when inverse. Alpha returns to 255 below, as these paints also fill markers.
			teamAFillPaint.setAlpha(150);
			teamBFillPaint.setAlpha(150);
		 
			rightBenchPath.transform(matrix, pathT);
			if(inverse)canvas.drawPath(pathT, teamBFillPaint);
			else canvas.drawPath(pathT, teamAFillPaint);
			
			canvas.drawPath(pathT, markingPaint);
			leftBenchPath.transform(matrix, pathT);
			if(inverse)canvas.drawPath(pathT, teamAFillPaint);
			else canvas.drawPath(pathT, teamBFillPaint);
			canvas.drawPath(pathT, markingPaint);

			teamAFillPaint.setAlpha(255);
			teamBFillPaint.setAlpha(255);
			courtPath.transform(matrix, pathT);
			canvas.drawPath(pathT, markingPaint);
			Log.v(logTag, "point" + touchX + "/" + touchY + " "
					+ selectedColor + " A" + teamAColor + "b"
					+ teamBColor);
			
			// Rotates about the tap by the angle from a basket to the tap, the right basket for
			// team A or a plain tap and the left for team B, swapped when inverse; preTranslate
			// then puts the shape's origin on the tap.
			if (selectedColor != -1) {
				pointerPaint.setColor(selectedColor);
				if(inverse) {
					if(selectedColor==teamBColor){
						float teta=(float) (180-Math.atan2(touchY, -(touchX - rightBasketX))/3.14f*180.0);
						matrix.preRotate(teta, touchX, touchY);
					}
					else{
						float teta=(float) (180-Math.atan2(touchY, -(touchX-leftBasketX))/3.14f*180.0);
						matrix.preRotate(teta, touchX, touchY);
					}
				}
				else {
					if(selectedColor==teamBColor){
						float teta=(float)(Math.atan2(touchY, touchX - leftBasketX)  / 3.14f * 180.0);
						matrix.preRotate(teta, touchX, touchY);
					}
					else{
						float teta= (float ) Math.atan2(touchY, touchX - rightBasketX)/3.14f * 180f;
						matrix.preRotate(teta, touchX, touchY);
					}
				}
				matrix.preTranslate(touchX, touchY);
				// Ball for a plain tap, arrow otherwise; the outline uses team B's text paint for
				// any colour but team A's.
				if (selectedColor == accentColor) ballPath.transform(matrix, pathT);
				else arrowPath.transform(matrix, pathT);
				canvas.drawPath(pathT, pointerPaint);
				if (selectedColor == teamAColor) {
					canvas.drawPath(pathT, teamATextPaint);
				} else {
					canvas.drawPath(pathT, teamBTextPaint);
				}
			}

			// Markers skip the matrix and are placed by hand: at 20 px in 560 by 300, marker (5,
			// −2) sits at (380, 110). Team values other than 1 or 2 draw nothing.
			if (markerXs.size() > 0) {
				terrainLinePaint.setColor(Color.WHITE);
				for (int i = 0; i < markerXs.size(); i++) {
					float x = (Float) markerXs.get(i);
					x *= cellSize;
					float y = (Float) markerYs.get(i);
					y *= cellSize;
					y += viewHeight / 2;
					if ((Integer) markerTypes.get(i) == 1) {
						canvas.drawCircle(viewWidth / 2 + x,
								y, cellSize / 2, teamAFillPaint);
						canvas.drawText((String) markerLabels.get(i), viewWidth / 2 + x, cellSize/5+y,
								teamATextPaint);
						canvas.drawCircle(viewWidth / 2 + x, y,
								cellSize / 2, teamATextPaint);
					} else if((Integer) markerTypes.get(i) == 2) {
						canvas.drawCircle(viewWidth / 2 + x, y,
								cellSize / 2, teamBFillPaint);
						canvas.drawText((String) markerLabels.get(i),  viewWidth / 2 + x,  cellSize/5+y,
								teamBTextPaint);
						canvas.drawCircle(viewWidth / 2 + x, y,
								cellSize / 2, teamBTextPaint);
					}
				}
			}
			pathPaint.setStrokeWidth(cellSize/4f);
			for(int i=0;i<paths.size();i++){
				if(!((Path)paths.get(i)).isEmpty()){
					pathPaint.setColor((Integer)(pathColors.get(i)));
					canvas.drawPath((Path) paths.get(i), pathPaint);
				}
			}
			
			if ( showDemo ){
				canvas.drawRect(viewWidth / 2 + -12f* cellSize, viewHeight / 2 + -6f* cellSize, viewWidth / 2 + 12f* cellSize, viewHeight / 2 + 6f* cellSize, terrainFillPaint);
				canvas.drawRect(viewWidth / 2 + -12f* cellSize, viewHeight / 2 + -6f* cellSize, viewWidth / 2 + 12f* cellSize, viewHeight / 2 + 6f* cellSize, markingPaint);
				markingPaint.setTextSize(cellSize * 1.5f);
				markingPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(getResources().getString(StringResources.version_demo), viewWidth / 2, viewHeight / 2, markingPaint);
				
			}
		}
	}

	/**
	 * Largest 28:15 box in the offered space: 600 by 300 gives width min(600, 560) and height
	 * min(321, 300), so 560 by 300, each then passed through resolveSize.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = measureSize(widthMeasureSpec);
		int desiredHeight = measureSize(heightMeasureSpec);
		
		super.onMeasure(desiredWidth, desiredHeight);
		
		int width = Math.min(desiredWidth,desiredHeight*28/15);
		int height = Math.min(desiredWidth*15/28, desiredHeight);
		
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));

	}

	public void setEquipe(int team) {
		if(team==1)
			selectedColor = teamAColor;
		else
			selectedColor = teamBColor;
		invalidate();
	}

	public void setInverse(boolean inverse) {
		this.inverse = inverse;
		invalidate();
	}
	
	/**
	 * Adds path and colour together so the lists stay aligned, and makes the new path current.
	 */
	public void setNewPath(int color){
		paths.add(new Path());
		currentPathIndex=paths.size()-1;
		pathColors.add(color);
	}
}
