package champ.basket.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Arrays;

/**
 * camembert affichant les camemberts des joueurs/joueuses
 */
@SuppressLint("DrawAllocation")
public class Camembert extends View {

	/**
	 * These paints are static and shared by every instance; each constructor rebuilds them, so the
	 * latest view's colours apply to all.
	 */
	private static Paint backgroundPaint;
	private static Paint strokePaint;
	private static Paint textPaint;
	private static Paint fillPaint;
	private static int highlightColor;

	private static Paint paints[];
	private PieSlice slices[];
	private long total = 0;
	private int strokeWidth;
	private Context context;
	private int selectedIndex;

	public Camembert(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	public Camembert(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public Camembert(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	/**
	 * Falls back to 150 px when the parent sets no limit.
	 */
	private int measureSize(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		if (mode == MeasureSpec.UNSPECIFIED) {
			size = 150;
		}
		return size;
	}

	private void initPaints() {
		total = 0;
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// paints[0] fills the highlighted slice and paints[1] the others.
		paints = new Paint[20];
		for (int i = 0; i < 20; i++) {
			paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
		selectedIndex = 0;

		if (isInEditMode()) {
			backgroundPaint.setColor(0x0); // transparent
			textPaint.setColor(0xffffffff);
			strokePaint.setColor(0xffffffff);

			fillPaint.setColor(0x777777);

			strokePaint.setStrokeWidth(4);
			fillPaint.setStrokeWidth(5);
		} else {
			Resources r = getResources();

			// Example: density 2.0 gives a 10 px stroke.
			strokeWidth = (int) (5 * r.getDisplayMetrics().density); // 5dp

			backgroundPaint.setColor(r.getColor(ColorResources.graphique_fond));
			textPaint.setColor(0xffffffff);
			TypedValue backgroundValue = new TypedValue();
			// When the window background is a plain colour, the stroke takes that colour, so slice
			// borders read as gaps.
			context.getTheme().resolveAttribute(android.R.attr.windowBackground, backgroundValue, true);
			if ((backgroundValue.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (backgroundValue.type <= TypedValue.TYPE_LAST_COLOR_INT)) {
				strokePaint.setColor(backgroundValue.data);
			} else {

				strokePaint.setColor(r.getColor(ColorResources.graphique_contour));
			}
			fillPaint.setColor(r.getColor(ColorResources.graphique_fond));

			strokePaint.setStrokeWidth(strokeWidth);
			fillPaint.setStrokeWidth(strokeWidth);
		}
	}

	// retourne le numéro de la part du camembert située sous le point (x, y), 0 si aucune
	public int sliceAt(float x, float y) {
		int result = 0;
		int cx = Camembert.this.getMeasuredWidth() / 2;
		float cy = Camembert.this.getMeasuredHeight() / 2.0F;
		// 57.29 is degrees per radian; the negation makes angles grow clockwise, as the canvas
		// draws arcs.
		double ang = -Math.atan2(cy - y, x - cx) * 57.29;
		if (total > 0) {
			// The first slice is centred at the top. Example: total 100 with a first slice of 50
			// gives base -180, so that slice spans -180 to 0.
			double base = -90 - (slices[0].value() * 360.0 / total) / 2;
			if (ang < base) ang += 360;
			// An angle above base + 360 has wrapped past the last slice into the start of the
			// first; this only happens when the first slice is wider than 180 degrees.
			if ((ang > (base + 360)) & (base < -180)) result = slices[0].number();
			else {
				for (int i = 0; i < slices.length; i++) {
					base += (slices[i].value() * 360.0 / total);
					if (ang < base) return slices[i].number();
				}
			}
		}
		return result;
	}

	/**
	 * paints[1] gets alpha 0xa0, so ordinary slices are translucent while the highlighted one
	 * stays opaque.
	 */
	public void setHighlightColors(int fillColor, int textColor, int highlightColor) {
		Camembert.highlightColor = highlightColor;
		paints[1].setColor(fillColor);
		paints[0].setColor(fillColor);
		paints[1].setAlpha(0xa0);
		strokePaint.setColor(highlightColor);

		textPaint.setColor(textColor);

	}

	/**
	 * Set the data for the pie chart.
	 *
	 * @param data Should have the # of slices as the numbers array and the text labels array.
	 * @return false si le total est nul ou s'il y a moins de trois parts
	 */
	public boolean setData(int[] data, int numbers[], String text[]) {
		// numbers and text must be at least as long as data.
		boolean result = true;
		total = 0;

		if (data != null) {
			slices = new PieSlice[data.length];
			for (int i = 0; i < data.length; i++) {
				total += data[i];
				slices[i] = new PieSlice(data[i], numbers[i]);
			}
		}
		// With null data, total stays 0, so data.length is never read. The view is redrawn on both
		// paths.
		if ((total > 0) && (data.length > 2)) {
			// Slices are ordered by PieSlice's own ordering before drawing and hit testing.
			Arrays.sort(slices);
			invalidate();
		} else {
			result = false;
			invalidate();
		}
		return result;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();
		canvas.drawPaint(backgroundPaint);

		// square for oval
		int size = (int) Math.min(0.94 * width, 0.94 * height); // proprtion pour enlever la place
		// taken by highlight
		RectF rect = new RectF((width - size) / 2.0F, (height - size) / 2.0F, (width - size) / 2.0F + size, (height - size) / 2.0F + size);

		// Text is a twentieth of the pie size, never below 14.
		textPaint.setTextSize(Math.max(14, size / 20));

		// An empty pie is drawn as a plain disc.
		if (total == 0) {
			canvas.drawArc(rect, 0, 90, true, strokePaint);
			canvas.drawArc(rect, 0, 360, true, fillPaint);
			canvas.drawArc(rect, 0, 360, true, strokePaint);
		} else {
			// basket le zero est à droite horizontal puis on décrit sens indirect (sens positif trigonométrique
			// equivalent a negatif par rapport au zero pour avoir sens horaire
			float startAngle = -90 - ((slices[0].value() * 360.0F / total) / 2); // on démarre au milieu de la première part
			if (total > 0) {
				for (int i = 0; i < slices.length; i++) {
					float sweep = slices[i].value() * 360.0F / total;
					// Only a selected slice that is neither empty nor the whole pie is pulled out.
					if ((slices[i].number() != selectedIndex) || (slices[i].value() <= 0) || (slices[i].value() >= total)) {
						// Slices under one degree are not drawn.
						if (sweep >= 1) {
							canvas.drawArc(rect, startAngle, sweep, true, paints[1]);
							canvas.drawArc(rect, startAngle, sweep, true, strokePaint);
						}
					} else { //Camembert mis en evidence
						// on trace la part du camembert
						float offsetX = (float) (Math.cos((float) (((startAngle + (sweep / 2)) / 57.3))) * size * 0.03);
						float offsetY = (float) (Math.sin((float) (((startAngle + (sweep / 2)) / 57.3))) * size * 0.03);

						// nouveau rectangle de translation du camembert
						RectF mise = new RectF(((width - size) / 2.0F + offsetX), ((height - size) / 2.0F) + offsetY, offsetX
								+ ((width - size) / 2.0F + size), offsetY + ((height - size) / 2.0F + size));

						// mise is the pie square shifted along the slice bisector by 3% of size;
						// example: size 300 moves it 9 px.
						canvas.drawArc(mise, startAngle, sweep, true, paints[0]);
						canvas.drawArc(mise, startAngle, sweep, true, strokePaint);
					}

					startAngle += sweep;
				}

				// dessin des étiquettes
				float labelAngle = -90 - ((slices[0].value() * 360.0F / total) / 2);// recalcul de l'angle de depart
				for (int i = 0; i < slices.length; i++) {
					float sweep = slices[i].value() * 360.0F / total;

					// Labels sit at 70% of the radius, only on slices above 3% of the total.
					if (((float) slices[i].value()) / total > 0.03) { // on ne dessine pas les étiquettes des trop petits
						// secteurs
						String lab = BasketMainActivity.getDossardLabel(context, slices[i].number());
						canvas.drawText(lab, (float) (width / 2 + 0.7 * Math.cos(-(labelAngle + sweep / 2) / 57.29) * width / 2.0), (float) (height / 2 - 0.7 * Math.sin(-(labelAngle + sweep / 2) / 57.29) * height / 2.0), textPaint);
					}
					labelAngle += sweep;
				}
			}

			//grisage de l'affichage stats si version demo
			if (!context.getString(StringResources.ver).equals("toto")) {
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(getResources().getColor(ColorResources.accent));
				canvas.drawRect(0.01F * getWidth(), 0.2F * getHeight(), 0.99F * getWidth(), 0.8F * getHeight(), paint);
				Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				textPaint.setColor(getResources().getColor(ColorResources.primary_text_default_material_dark));
				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setTextSize(getHeight() / 10);
				canvas.drawText(context.getString(StringResources.version_demo), getWidth() / 2, getHeight() / 2, textPaint);
			}
		}
		super.onDraw(canvas);
	}

	/**
	 * The view is kept square, using the smaller of the two measured sides.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = Math.min(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	public void setMiseEnValeur(int position) {
		selectedIndex = position;
		invalidate();
	}

}
