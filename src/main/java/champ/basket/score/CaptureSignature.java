package champ.basket.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Free-hand signature pad drawing a smoothed path over a white background with a hint text.
 */
public class CaptureSignature extends View {

	private Paint paint;          // painceau
	private Path path;            // chemin signature
	private float strokeWidth;    // epaisseur du trait
	private Paint textPaint;      // peinture du texte de fond
	private float lastX;                // dernier deplacement en x
	private float lastY;                // dernier deplacement en y
	/**
	 * Moves under 4 px on both axes are ignored, which drops jitter and tiny segments.
	 */
	private float touchTolerance = 4;

	public CaptureSignature(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = 8;
		path = new Path();                  // création du chemin
		paint = new Paint();                // création d'un painceau
		paint.setAntiAlias(true);           // anti aliasage
		paint.setDither(true);              // tramage
		paint.setColor(Color.argb(255, 0, 0, 0)); // couleur trait de signature
		paint.setStyle(Paint.Style.STROKE); // peinture contour
		paint.setStrokeJoin(Paint.Join.ROUND); // rond au liaison des lignes
		paint.setStrokeCap(Paint.Cap.ROUND);   // rond au extremité
		paint.setStrokeWidth(strokeWidth);     // largeur du trait

		textPaint = new Paint();
		textPaint.setColor(Color.argb(150, 0, 0, 0)); // black
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(40); // text size
	}

	/**
	 * Finishes the last half segment left by quadTo; nothing is drawn if no touch has started.
	 */
	private void touchUp() {
		if (!path.isEmpty()) path.lineTo(lastX, lastY);
	}

	private void touchStart(float x, float y) {
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	private void touchMove(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);

		if ((dx >= touchTolerance) || (dy >= touchTolerance)) {
			// The last point is the control point and the midpoint the end, giving a smooth curve.
			// Example: last (0,0), new (10,0) ends the curve at (5,0).
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;

		}
	}

	// récupération du chemin de dessin
	public Path getPath() {
		// Callers get the live Path, not a copy.
		return path;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The hint text is drawn before the path, so the signature covers it.
		canvas.drawColor(Color.WHITE);
		canvas.drawText(getResources().getString(StringResources.sign), canvas.getWidth() / 2, canvas.getHeight() / 2, textPaint);
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStart(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touchMove(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touchUp();
			invalidate();
			break;
		default:
			break;
		}
		// Returning true keeps MOVE and UP events coming after DOWN.
		return true;
	}

}
