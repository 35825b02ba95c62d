/*
 * Draws a compact chart of the score difference over the match. A first pass over the inherited
 * cursor finds the widest lead, which scales the vertical axis. A second pass turns each scoring
 * row into a bar between consecutive event times, and the chart ends with period separators and a
 * grid labelled every 5 points. It relies on state the parent Graphique holds before drawing: the
 * cursor, periodEnds, perPeriod, maxTime, strokeUnit and the paints prepared by initPaints. A
 * positive difference uses the team A paints above the centre line, and any other uses the team B
 * paints.
 */
package champ.basket.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class MiniGraphique extends Graphique {

    /**
     * The context this view was built with. onDraw reads its strings through it.
     */
    private Context appContext;

    /**
     * All three constructors store the context before onDraw can run, because onDraw reads string
     * resources through appContext. They then call initPaints for the paints onDraw draws with.
     */
    public MiniGraphique(Context context) {
        super(context);
        appContext=context;
        initPaints();
    }

    public MiniGraphique(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext=context;
        initPaints();
    }

    public MiniGraphique(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appContext=context;
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPaint(backgroundPaint);

        // The plot starts at x = 40, leaving a left margin for the grid labels right-aligned at x
        // = 35. The extra 5 pixels keep the right end inside the view.
        int graphWidth = getMeasuredWidth() - 45;
        // Negative so that a positive difference moves up from the centre: y = centreLigne + diff
        // * graphHeight / maxValue.
        int graphHeight = -1 * this.getMeasuredHeight();
        int centreLigne = this.getMeasuredHeight() / 2;
        int temp = 0;


        canvas.drawLine(40, centreLigne, 40 + graphWidth, centreLigne, this.axisPaint);
        // Length of the time axis, taken from the last period end. It is kept at least 1 so the x
        // formula 40 + t * graphWidth / gameTotalTime never divides by zero.
        long gameTotalTime=1;
        if (this.periodEnds!=null&&this.periodEnds.length>0){
            gameTotalTime=Math.max(1,this.periodEnds[this.periodEnds.length-1]);
        }
        // Starting at 10 keeps a usable vertical scale when every lead stays small.
        long maxValue = 10;
        // With fewer than two rows, only the centre line and the banner below are drawn.
        if (this.cursor!=null&&this.cursor.getCount()>=2) {

            this.cursor.moveToFirst();
            // First pass: a running difference over every row, adding column 5 when column 6 is 1
            // and subtracting it otherwise. It does this without checking the event type, to find
            // the largest absolute lead.
            do {


                if ((cursor.getInt(6)) == 1) {
                    temp += cursor.getInt(5);
                } else {
                    temp -= cursor.getInt(5);
                }
                if (Math.abs(temp) > maxValue) {
                    maxValue = Math.abs(temp);
                }
                cursor.moveToNext();
            }
            while (!this.cursor.isAfterLast());
            this.cursor.moveToLast();
            // Headroom. A largest lead of 12 gives maxValue 25 (12 * 2.1 = 25.2, truncated), so
            // that lead reaches 12/25 of the view height above the centre, just below the top
            // edge.
            maxValue = (long) (maxValue * 2.1);

            this.cursor.moveToFirst();
            // Second-pass state: minTime is where the current bar starts, and temp is the
            // difference it is drawn at. positionY is the difference after the current row, and
            // previousPeriod is the last period seen from period 2 on.
            long minTime=0;
            temp = 0;
            int positionY = 0;
            int previousPeriod=-1;

            do {
                // time of the event on the whole-match axis (column 0 is the period, column 1 the time within it)
                long tempTime;
                // Period 0 rows sit at time 0 and period 1 rows at their own time. For period p of
                // 2 or more, the end of period p - 1 (periodEnds[p - 2]) is added, so with
                // periodEnds {600, 1200, 1800} a row at 30 in period 3 lands at 1230.
                if (this.cursor.getInt(0) < 2) {
                    if (this.cursor.getInt(0) == 0) {
                        tempTime = 0;
                    } else {
                        tempTime = this.cursor.getLong(1);
                    }
                } else {
                    tempTime = this.cursor.getLong(1) + this.periodEnds[this.cursor.getInt(0) - 2];
                    // restart the score difference at each new period
                    if (!perPeriod && previousPeriod != this.cursor.getInt(0)) {
                        previousPeriod = this.cursor.getInt(0);
                        // The previous period's bar is closed at this period's start and the
                        // difference goes back to 0. tempTime is then recomputed, so the row
                        // itself is still placed at its real time.
                        tempTime = this.periodEnds[this.cursor.getInt(0) - 2];
                        if (temp > 0) {
                            canvas.drawRect(40 + minTime * graphWidth / gameTotalTime, centreLigne + temp * graphHeight / maxValue, 40 + tempTime * graphWidth / gameTotalTime, (centreLigne - strokeUnit / 2), this.scorePaintA);
                        } else {
                            canvas.drawRect(40 + minTime * graphWidth / gameTotalTime, centreLigne + temp * graphHeight / maxValue, 40 + tempTime * graphWidth / gameTotalTime, (centreLigne - strokeUnit / 2), this.scorePaintB);
                        }
                        positionY = 0;
                        temp = 0;
                        minTime = tempTime;
                        tempTime = this.cursor.getLong(1) + this.periodEnds[this.cursor.getInt(0) - 2];
                    }
                }
                switch (this.cursor.getInt(4)) {
                    // points scored
                    case 16:

                        if ((this.cursor.getInt(6)) == 1) {
                            positionY += this.cursor.getInt(5);
                        } else {
                            positionY -= this.cursor.getInt(5);
                        }
                        // The bar covers the span before this row, at the difference held until
                        // now. A difference of 0 or less takes the team B paint.
                        if (temp > 0) {
                            canvas.drawRect(40 + minTime * graphWidth / gameTotalTime, centreLigne + temp * graphHeight / maxValue, 40 + tempTime * graphWidth / gameTotalTime, (centreLigne - strokeUnit / 2), this.scorePaintA);
                        } else {
                            canvas.drawRect(40 + minTime * graphWidth / gameTotalTime, centreLigne + temp * graphHeight / maxValue, 40 + tempTime * graphWidth / gameTotalTime, (centreLigne - strokeUnit / 2), this.scorePaintB);
                        }
                        // This row's time and new difference become the start of the next bar.
                        minTime=tempTime;
                        temp = positionY;
                        break;



                }
                this.cursor.moveToNext();
            } while (!this.cursor.isAfterLast());
            // If maxTime is not yet set, the last bar runs to the end of the axis. It is pushed
            // out to the last event time if that is later.
            if (this.maxTime==0){ this.maxTime=gameTotalTime;}

            if (this.maxTime<minTime){this.maxTime=minTime;}
            // The final span, from the last scoring row to maxTime, uses the fill paints instead
            // of the score paints.
            if (0>temp) {

                canvas.drawRect(40 + minTime * graphWidth / gameTotalTime, centreLigne + temp * graphHeight / maxValue, 40 + this.maxTime * graphWidth / gameTotalTime, (centreLigne - strokeUnit / 2), this.fillPaintB);
            } else {
                canvas.drawRect(40 + minTime * graphWidth / gameTotalTime, centreLigne + (temp - 0) * graphHeight / maxValue, 40 + this.maxTime * graphWidth / gameTotalTime, (centreLigne - strokeUnit / 2), this.fillPaintA);
            }
            // Two horizontal lines over the final span: one at the current difference, one on the
            // centre line.
            canvas.drawLine(40 + minTime * graphWidth / gameTotalTime, centreLigne + temp * graphHeight / maxValue, 40 + this.maxTime * graphWidth / gameTotalTime, centreLigne + temp * graphHeight / maxValue, this.scorePaintA);
            canvas.drawLine(40 + minTime * graphWidth / gameTotalTime, centreLigne + 0 * graphHeight / maxValue, 40 + this.maxTime * graphWidth / gameTotalTime, centreLigne + 0 * graphHeight / maxValue, this.scorePaintB);


            //
            //  draw period separations for champ scores
            //
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Each separator spans the full view height, because graphHeight / 2 is minus half the
            // height.
            for (long periodEnd : periodEnds) {
                //Ligne delimitant les periodes
                if (perPeriod){
                    canvas.drawLine(40 + (graphWidth * periodEnd / gameTotalTime), centreLigne - graphHeight / 2, 40 + (periodEnd * graphWidth / gameTotalTime) ,(centreLigne + graphHeight / 2), axisPaint);
                }
                else {
                    // We want to define draw area, so we don't draw with axis parint
                    canvas.drawLine(40 + (graphWidth * periodEnd / gameTotalTime), centreLigne - graphHeight / 2, 40 + graphWidth * periodEnd / gameTotalTime, centreLigne + graphHeight / 2, backgroundPaint);
                    // Two axis-coloured lines, one stroke width either side of the
                    // background-coloured line, so the whole-match view shows a double separator.
                    canvas.drawLine(-axisPaint.getStrokeWidth() + 40 + (graphWidth * periodEnd / gameTotalTime), centreLigne - graphHeight / 2, -axisPaint.getStrokeWidth() + 40 + graphWidth * periodEnd / gameTotalTime, centreLigne + graphHeight / 2, axisPaint);
                    canvas.drawLine(axisPaint.getStrokeWidth() + 40 + (graphWidth * periodEnd / gameTotalTime), centreLigne - graphHeight / 2, axisPaint.getStrokeWidth() + 40 + graphWidth * periodEnd / gameTotalTime, centreLigne + graphHeight / 2, axisPaint);

                }
            }
            //
            //				draw vertical marks for champ scores
            //
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Grid lines and labels every 5 points on both sides of the centre, up to but not
            // including maxValue. Each label sits 5 pixels below its line's y.
            for (int tempcount = 0; tempcount < maxValue; tempcount += 5) {
                canvas.drawLine(40, centreLigne + tempcount * graphHeight / maxValue, 40 + graphWidth, centreLigne + tempcount * graphHeight / maxValue, textPaint);
                canvas.drawText("" + tempcount, 35, centreLigne + tempcount * graphHeight / maxValue + 5, this.textPaint);
                canvas.drawLine(40, centreLigne + -tempcount * graphHeight / maxValue, 40 + graphWidth, centreLigne + -tempcount * graphHeight / maxValue, this.textPaint);
                canvas.drawText("" + tempcount, 35, centreLigne + -tempcount * graphHeight / maxValue + 5, this.textPaint);
            }

        }




        // Whenever the ver string resource differs from this literal, a band covering 1%–99% of
        // the width and 20%–80% of the height is filled with the accent colour. The version_demo
        // text is centred on it at a tenth of the view height.
        if (!appContext.getString(R.string.ver).equals("toto")){
            Paint r2pnt=new Paint(Paint.ANTI_ALIAS_FLAG);
            r2pnt.setColor(getResources().getColor(R.color.accent));
            canvas.drawRect(0.01F*this.getWidth(),0.2F*this.getHeight(),0.99F*this.getWidth(),0.8F*this.getHeight() ,r2pnt);
            Paint r2pnt2=new Paint(Paint.ANTI_ALIAS_FLAG);

            r2pnt2.setColor(getResources().getColor(R.color.primary_text_default_material_dark));
            r2pnt2.setTextAlign(Paint.Align.CENTER);
            r2pnt2.setTextSize(this.getHeight()/10);

            canvas.drawText(appContext.getString(R.string.version_demo),this.getWidth()/2,this.getHeight()/2,r2pnt2);


        }


    }
}
