/*
 * Draws a two-team score-versus-time chart from a cursor of match events, with period boundaries
 * taken from periodEnds. setData stores the cursor, period ends and options, and onDraw draws
 * axes, period lines and minute ticks before reading the cursor twice. The first pass finds the
 * vertical scale. The second pass draws step curves, a translucent fill between them, and markers
 * for other event codes. Cursor columns used are 0 period, 1 time, 4 event code, 5 points and 6
 * team. setTeamColors recolours the paints and can swap the background and axis colours.
 */
package champ.basket.score;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Graphique extends View {

	/**
	 * When false, both passes restart the running totals at each new period.
	 */
	protected boolean perPeriod;
	protected Paint backgroundPaint, textPaint, axisPaint, scorePaintA, scorePaintB, fillPaintB, fillPaintA, dashPaintA, dashPaintB;
	protected static int strokeUnit = 3;
	protected long maxTime;
	/**
	 * Cumulative period end times; events in period p ≥ 2 are shifted right by periodEnds[p-2].
	 */
	protected long[] periodEnds;
	protected Cursor cursor;
	private Context context;

	public Graphique(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	public Graphique(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public Graphique(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	/**
	 * Takes the spec size whenever one is given and falls back to 150 px only when unconstrained;
	 * onMeasure uses it for both dimensions.
	 */
	private int measureSize(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Respect AT_MOST value if that was what is called for by measureSpec
		if (mode == MeasureSpec.UNSPECIFIED) {
			specSize = 150;
		}
		return specSize;
	}

	protected void initPaints() {

		//stroke min est de strokeUnit // 2
		Resources r = getResources();
		float px = r.getDisplayMetrics().density;
		strokeUnit = (int) (3 * px);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaintA = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaintB = new Paint(Paint.ANTI_ALIAS_FLAG);
		dashPaintA = new Paint(Paint.ANTI_ALIAS_FLAG);
		dashPaintB = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaintA = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaintB = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(r.getColor(R.color.graphique_fond));

		axisPaint.setColor(r.getColor(R.color.graphique_axes));
		axisPaint.setStrokeWidth(strokeUnit);

		textPaint.setColor(r.getColor(R.color.graphique_axes));

		// Fixed default colours used until setTeamColors replaces them.
		fillPaintA.setColor(0xFFFF0000);
		fillPaintA.setStrokeWidth(strokeUnit / 2);
		fillPaintB.setColor(0xFF00FF00);
		fillPaintB.setStrokeWidth(strokeUnit / 2);

		scorePaintA.setStrokeWidth(strokeUnit * 2);
		scorePaintB.setStrokeWidth(strokeUnit * 2);
		backgroundPaint.setStrokeWidth(strokeUnit * 2);
		dashPaintA.setStrokeWidth(strokeUnit / 2);
		dashPaintB.setStrokeWidth(strokeUnit / 2);
		// The dash pattern draws 10 px and then skips 18 px.
		dashPaintA.setPathEffect(new DashPathEffect(new float[]{10, 18}, 0));
		dashPaintB.setPathEffect(new DashPathEffect(new float[]{10, 18}, 0));
		scorePaintA.setColor(0xFFFF0000);
		scorePaintB.setColor(0xFF00FF00);
		dashPaintA.setColor(0xFFFF0000);
		dashPaintB.setColor(0xFF00FF00);
	}

	public void setTeamColors(int colorA, int colorB) {

		scorePaintA.setColor(colorA);
		scorePaintB.setColor(colorB);
		dashPaintA.setColor(colorA);
		dashPaintB.setColor(colorB);

		fillPaintA.setColor(colorA);
		fillPaintB.setColor(colorB);
		// An alpha of 80 out of 255 keeps the gap fill translucent under the curves.
		fillPaintA.setAlpha(80);
		fillPaintB.setAlpha(80);
		// If a team colour matches the background, the background and axis/text colours are
		// swapped so that team's curve stays visible.
		if (colorA == backgroundPaint.getColor() || colorB == backgroundPaint.getColor()) {
			Resources r = getResources();
			backgroundPaint.setColor(r.getColor(R.color.graphique_axes));
			axisPaint.setColor(r.getColor(R.color.graphique_fond));
			textPaint.setColor(r.getColor(R.color.graphique_fond));
		}
	}

	public void setPerPeriod(boolean perPeriod) {
		this.perPeriod = perPeriod;
	}

	public boolean setData(Cursor score, long[] periodEnds, long maxTime, boolean perPeriod) {
		this.cursor = score;
		this.periodEnds = periodEnds;
		this.maxTime = maxTime;
		this.perPeriod = perPeriod;
		// True for at least one row, although onDraw draws curves only from two rows on.
		return (score != null && score.getCount() > 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawPaint(backgroundPaint);

		final int padLeft = 40;
		final int padRight = 5;
		final int padTop = 10;
		final int padBottom = 40;

		final int width = getMeasuredWidth() - padLeft - padRight;
		// Negative because canvas y grows downward, so offsetY + v*height/maxY moves up as v
		// grows; a 300 px view gives height -250 and offsetY 260.
		final int height = -(getMeasuredHeight() - padTop - padBottom);
		final int offsetY = getMeasuredHeight() - padBottom;
		canvas.drawLine(padLeft, offsetY, padLeft + width, offsetY, axisPaint);
		canvas.drawLine(padLeft, offsetY, padLeft, offsetY + height, axisPaint);
		// This local shadows the field: it is the last period end, or 1 when there are none, which
		// keeps the divisions below off zero.
		long maxTime = 1;
		if (periodEnds != null && periodEnds.length > 0) {
			maxTime = Math.max(maxTime, periodEnds[periodEnds.length - 1]);
			long start = 0;
			textPaint.setTextAlign(Paint.Align.CENTER);
			for (long end : periodEnds) {
				canvas.drawLine(padLeft + (width * end) / maxTime, offsetY, padLeft + (width * end) / maxTime, offsetY + height, axisPaint);
				// Draws a tick every 60000 ms and a label every 300000 ms; (i-start)*5/300000
				// turns 600000 ms into the label 10.
				for (long i = start; i < end; i += 60000) {
					canvas.drawLine(padLeft + (width * i) / maxTime, offsetY, padLeft + (width * i) / maxTime, offsetY + 15, textPaint);
					if ((i - start) % 300000 == 0)
						canvas.drawText("" + (((int) (i - start)) * 5 / 300000), padLeft + (width * i) / maxTime, offsetY + 35, textPaint);
				}
				start = end;
			}
		}
		// First pass: sums the points per team (column 6 == 1 goes to ra) to find the tallest
		// total.
		if (cursor != null && cursor.getCount() >= 2) {
			cursor.moveToFirst();
			int previousPeriod = -1;
			int ra = 0, rb = 0;
			long maxY = 7;
			do {
				if (!perPeriod && previousPeriod != cursor.getInt(0)) {
					// Keeps the previous period's peak before the totals reset.
					maxY = Math.max(maxY, Math.max(ra, rb));
					previousPeriod = cursor.getInt(0);
					ra = rb = 0;
				}
				if (cursor.getInt(6) == 1)
					ra += cursor.getInt(5);
				else rb += cursor.getInt(5);
				cursor.moveToNext();
			} while (!cursor.isAfterLast());
			cursor.moveToLast();
			// Adds 3 of headroom with a floor of 10; a peak of 42 gives maxY 45 and grid labels 0,
			// 5, …, 40.
			maxY = Math.max(Math.max(maxY, Math.max(ra, rb)) + 3, 10);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			for (int i = 0; i < maxY; i += 5) {
				canvas.drawLine(padLeft, offsetY + (i * height) / maxY, padLeft + width, offsetY + (i * height) / maxY, textPaint);
				canvas.drawText("" + i, padLeft - 5, offsetY + (i * height) / maxY + 5, textPaint);
			}
			ra = rb = 0;
			// yA/yB are the levels drawn so far and oldA/oldB the totals after the current event;
			// team 1's points go to the B variables, which are drawn with scorePaintA.
			int yA = ra, yB = rb, oldA = ra, oldB = rb;
			long x = 0, oldx = 0;
			cursor.moveToFirst();
			previousPeriod = -1;
			do {
				oldx = x;
				// Period 0 events sit at x 0 and period 1 events use their raw time.
				if (cursor.getInt(0) < 2) {
					if (cursor.getInt(0) == 0)
						x = 0;
					else x = cursor.getLong(1);
				} else {
					x = cursor.getLong(1) + periodEnds[cursor.getInt(0) - 2];
					// new period: draw the curves up to its start, then restart from zero
					if (!perPeriod && previousPeriod != cursor.getInt(0)) {
						previousPeriod = cursor.getInt(0);
						// Snaps x to the period start so the closing segment ends exactly on the
						// boundary.
						x = periodEnds[cursor.getInt(0) - 2];
						// The fill spans |yA - yB| up from the axis, in the paint of the team
						// drawn on the lower curve.
						if (yA > yB)
							canvas.drawRect(width * oldx / maxTime + padLeft, offsetY + (yA - yB) * height / maxY, width * x / maxTime + padLeft, offsetY - strokeUnit / 2, fillPaintB);
						else
							canvas.drawRect(width * oldx / maxTime + padLeft, offsetY + (yB - yA) * height / maxY, width * x / maxTime + padLeft, offsetY - strokeUnit / 2, fillPaintA);
						canvas.drawLine(width * oldx / maxTime + padLeft, offsetY + (yB * height) / maxY, width * x / maxTime + padLeft, offsetY + (yB * height) / maxY, scorePaintA);
						canvas.drawLine(width * oldx / maxTime + padLeft, offsetY + (yA * height) / maxY, width * x / maxTime + padLeft, offsetY + (yA * height) / maxY, scorePaintB);
						oldA = oldB = yA = yB = 0;
						oldx = x;
					}
				}
				// only score events move the curves forward in time
				switch (cursor.getInt(4)) {
					// Score event: draws the horizontal run at the old level from oldx to x, then
					// a vertical riser to the new total, trimmed by strokeUnit at both ends.
					case 16:
						if (cursor.getInt(6) == 1)
							oldB += cursor.getInt(5);
						else
							oldA += cursor.getInt(5);
						if (yA > yB)
							canvas.drawRect(width * oldx / maxTime + padLeft, offsetY + (yA - yB) * height / maxY, width * x / maxTime + padLeft, offsetY - strokeUnit / 2, fillPaintB);
						else
							canvas.drawRect(width * oldx / maxTime + padLeft, offsetY + (yB - yA) * height / maxY, width * x / maxTime + padLeft, offsetY - strokeUnit / 2, fillPaintA);
						canvas.drawLine(width * oldx / maxTime + padLeft, offsetY + (yB * height) / maxY, width * x / maxTime + padLeft, offsetY + (yB * height) / maxY, scorePaintA);
						canvas.drawLine(width * x / maxTime + padLeft, offsetY + (yB * height) / maxY + strokeUnit, width * x / maxTime + padLeft, offsetY + (oldB * height) / maxY - strokeUnit, scorePaintA);
						canvas.drawLine(width * oldx / maxTime + padLeft, offsetY + (yA * height) / maxY, width * x / maxTime + padLeft, offsetY + (yA * height) / maxY, scorePaintB);
						canvas.drawLine(width * x / maxTime + padLeft, offsetY + (yA * height) / maxY + strokeUnit, width * x / maxTime + padLeft, offsetY + (oldA * height) / maxY - strokeUnit, scorePaintB);
						yA = oldA;
						yB = oldB;
						break;
					// Draws a dashed vertical marker at x in the team's colour; restoring x keeps
					// the next segment starting at the last score time.
					case 32:
						if (cursor.getInt(6) == 1)
							canvas.drawLine(width * x / maxTime + padLeft, offsetY, width * x / maxTime + padLeft, offsetY + height - 10, dashPaintA);
						else
							canvas.drawLine(width * x / maxTime + padLeft, offsetY - 14, width * x / maxTime + padLeft, offsetY + height - 10, dashPaintB);
						x = oldx;
						break;
					// Each of these codes puts a circle of radius 2.5 × strokeUnit on that team's
					// current curve level.
					case 64:
					case 65:
					case 66:
					case 67:
					case 72:
					case 73:
					case 74:
					case 75:
					case 80:
					case 81:
					case 82:
					case 83:
					case 96:
					case 97:
					case 98:
					case 99:
						if (cursor.getInt(6) == 1)
							canvas.drawCircle(width * x / maxTime + padLeft, offsetY + (yB * height) / maxY, strokeUnit * 2.5f, dashPaintA);
						else
							canvas.drawCircle(width * x / maxTime + padLeft, offsetY + (yA * height) / maxY, strokeUnit * 2.5f, dashPaintB);
						x = oldx;
						break;
					default:
						x = oldx;
						break;
				}
				cursor.moveToNext();
			} while (!cursor.isAfterLast());
			// The final segment extends both curves and the fill from the last score time to the
			// field maxTime, which is raised to cover x.
			if (this.maxTime == 0) this.maxTime = maxTime;
			if (this.maxTime < x) this.maxTime = x;
			if (yA > yB)
				canvas.drawRect(width * x / maxTime + padLeft, offsetY + (yA - yB) * height / maxY, this.maxTime * width / maxTime + padLeft, offsetY - strokeUnit / 2, fillPaintB);
			else
				canvas.drawRect(width * x / maxTime + padLeft, offsetY + (yB - yA) * height / maxY, this.maxTime * width / maxTime + padLeft, offsetY - strokeUnit / 2, fillPaintA);
			canvas.drawLine(width * x / maxTime + padLeft, offsetY + (yB * height) / maxY, this.maxTime * width / maxTime + padLeft, offsetY + (yB * height) / maxY, scorePaintA);
			canvas.drawLine(width * x / maxTime + padLeft, offsetY + (yA * height) / maxY, this.maxTime * width / maxTime + padLeft, offsetY + (yA * height) / maxY, scorePaintB);
		}
		// When the ver string resource differs from the literal, an accent band with the
		// version_demo text is drawn over the chart.
		if (!context.getString(StringResources.ver).equals("toto")) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(getResources().getColor(R.color.accent));
			canvas.drawRect(0.01f * getWidth(), 0.2f * getHeight(), 0.99f * getWidth(), 0.8f * getHeight(), paint);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(getResources().getColor(R.color.primary_text_default_material_dark));
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getHeight() / 10);
			canvas.drawText(context.getString(StringResources.version_demo), getWidth() / 2, getHeight() / 2, paint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
	}

}
