/*
 * Flattens sections into one list for an Android AdapterView, where each section is a database
 * cursor of match events with a title and optional scores. A section shows its cursor rows,
 * followed by a footer row when its left score is not empty. getCount, getItemViewType, getView
 * and describeEvent all walk the sections with the same running total to turn a flat position into
 * a section index and a row within it. Six parallel lists hold per-section data, and the two add
 * methods keep them the same length. Rows are tinted by team and can be highlighted through
 * setSelectedPosition. Tapping a row's number view reports its team and event id to the context
 * when the context implements EventClickCallback.
 */
package champ.basket.score;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class GameEventAdapter extends BaseAdapter {
	
	/**
	 * Static, so every adapter instance shares it. getView paints it behind the row whose position
	 * equals selectedPosition.
	 */
	private static int highlightColor = 0xFF800000; //color by default

	private ArrayList items = new ArrayList();
	/**
	 * Section cursors in the order they were added. Index i here matches index i of the titles,
	 * score and player lists.
	 */
	private ArrayList cursors;
	/**
	 * Per-section values parallel to cursors. A left score of "" removes the footer from the
	 * count, while the "@" placeholder keeps the footer and hides its scores.
	 */
	private ArrayList titles, leftScores, rightScores, leftPlayers, rightPlayers;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Text colors and background drawable levels for teams 1 and 2. They are read once in the
	 * constructor and are not refreshed afterwards.
	 */
	private int colorA, levelA, colorB, levelB;
	/**
	 * A value of -1 highlights no row, since list positions start at 0.
	 */
	private int selectedPosition;
	private boolean hidePeriods = false;

	/**
	 * Package-private so EventClickListener can read it. It stays null when the context does not
	 * implement the interface.
	 */
	EventClickCallback clickCallback;

	public GameEventAdapter(Context context) {
		this.context = context;
		
		cursors = new ArrayList();
		titles = new ArrayList();
		leftScores = new ArrayList();
		rightScores = new ArrayList();
		leftPlayers = new ArrayList();
		rightPlayers = new ArrayList();
		
		// The team style value is used both as an index into the ColorText array and as the
		// drawable level set on backgrounds.
		colorA = context.getResources().getIntArray(ResourceIds.ColorText)[MatchDatabase.getTeamStyle(1)];
		levelA = MatchDatabase.getTeamStyle(1);
		
		colorB = context.getResources().getIntArray(ResourceIds.ColorText)[MatchDatabase.getTeamStyle(2)];
		levelB = MatchDatabase.getTeamStyle(2);
		
		inflater = LayoutInflater.from(context);
		
		// pour eviter un crash quand le contexte n'implemente pas EventClickCallback
		try {
			clickCallback = (EventClickCallback) context;
		} catch (ClassCastException e) { }

        selectedPosition = -1;
	}

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the list so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    public void addSection(Cursor cursor, String title) {
        if (cursor == null) {
            // A null cursor adds no section, so every list keeps one entry per section.
            return;
        }
        cursors.add(cursor);
        // The "@" placeholder keeps this section's footer but hides its score views. The " "
        // lineup entries make code 1 rows that look up this index show only the lineup prefix.
        leftScores.add("@");
        rightScores.add("@");
        leftPlayers.add(" ");
        rightPlayers.add(" ");

        // limiter le nombre de caracteres sauf pour la version toto
        if (title.length() > 12 && !context.getString(StringResources.ver).equals("toto")) {
            title = title.substring(0, 11) + "... (" + context.getString(StringResources.version_demo) + ")";
        }

        titles.add(title);
    }
	
	/**
	 * Adds a section whose footer shows leftScore / rightScore. Event code 1 rows read lPlayer and
	 * rPlayer back by period number.
	 */
	public void addSectionWithScores(Cursor cursor, String title, String leftScore, String rightScore, String lPlayer, String rPlayer) {
		if (cursor==null) return;
		cursors.add(cursor);
		
		// Passing "" as leftScore drops this section's footer from getCount and from the position
		// walks.
		leftScores.add(leftScore);
		rightScores.add(rightScore);
		
		// limiter le nombre de caracteres sauf pour la version toto
		if (title.length()>12 && !context.getString(StringResources.ver).equals("toto")) {
			title = title.substring(0, 11) + "... (" + context.getString(StringResources.version_demo) + ")";    
		}
		titles.add(title);
		
		leftPlayers.add(lPlayer);
		rightPlayers.add(rPlayer);
	}

    public void setHidePeriods(boolean hidePeriods) {
        // Both the footer title and each row's period label depend on this flag, so the list is
        // redrawn.
        this.hidePeriods = hidePeriods;
        notifyDataSetChanged();
    }
	
	/**
	 * Builds a plain-text line for a flat position using the same section walk as getView. A
	 * footer gives its title and, unless the scores are the placeholder, both scores. An event row
	 * gives period, time, a code label, points, team name and number. The position must be below
	 * getCount, and with no sections cursors.get(0) throws.
	 */
	public StringBuilder describeEvent(int position) {
		int total = 0;
		int i = 0;
		 
		StringBuilder desc = new StringBuilder(100);
		desc.setLength(0);
		
		// Example with sections of 3 and 2 rows, both with footers: position 4 is past 0+3, so
		// total becomes 4 and i becomes 1. Since 4 is neither past 4+2 nor equal to 6, it maps to
		// row 0 of section 1, and position 6 is section 1's footer.
		while (position > total + ((Cursor) cursors.get(i)).getCount()) {
		    total += ((Cursor) cursors.get(i)).getCount();
		    if (!leftScores.get(i).equals("")) total++;
		    i++;
	    }
		// Total plus the section's row count is one past its last row, which is the footer slot.
		if (position == total + ((Cursor) cursors.get(i)).getCount()) {
			desc.append( (String) titles.get(i));
			
			// This is a reference comparison. It is false for the "@" literal stored by
			// addSection, since equal string literals share one object.
			if (leftScores.get(i)!="@") {
				desc.append("      ");
				desc.append( (String) leftScores.get(i));
				desc.append(" / ");
				desc.append( (String) rightScores.get(i));
				
			}
			
			// With the break appended before returning, footer text ends in two line breaks and
			// event text ends in one.
			desc.append("\r\n");
			
		}
		else {
			Cursor cursor = (Cursor) cursors.get(i);
			// Moves the cursor shared with getView, and every column read below depends on this
			// position.
			cursor.moveToPosition(position - total);
			
			desc.append("  -");
			desc.append(BasketMainActivity.getPeriodeLabel(context, cursor.getInt(0)));
			desc.append("; ");
			
			// Column 1 is treated as milliseconds. For 125000, 125000/60000 gives 2 minutes and
			// 125 % 60 gives 5 seconds, so with the zero pad it prints 2:05.
			if (cursor.getLong(1)/1000%60 < 10) {
				desc.append(cursor.getLong(1)/60000);
				desc.append(":0");
				desc.append(cursor.getLong(1)/1000%60);
			}
			else {
				desc.append(cursor.getLong(1)/60000);
				desc.append(":");
				desc.append(cursor.getLong(1)/1000%60);
			}
			
			// Column 4 holds the event code. Codes not listed here add no label text, whereas
			// getView shows "?" for them.
			switch(cursor.getInt(4)) {
			case(1):
				
				desc.append("; ");
				if (cursor.getInt(6)==1) {
					desc.append("A= ");
					// The lineup comes from section period - 1, so sections must be added in
					// period order. A period with no section falls back to "?", as in getView.
					try {
						desc.append(context.getResources().getString(StringResources.ly_joueur_debut) + (String) leftPlayers.get(cursor.getInt(0)-1));
					} catch (IndexOutOfBoundsException e) {
						desc.append(context.getResources().getString(StringResources.ly_joueur_debut) + "?");
					}
				}
				else {
					desc.append("B= ");
					try {
						desc.append(context.getResources().getString(StringResources.ly_joueur_debut) + (String) rightPlayers.get(cursor.getInt(0)-1));
					} catch (IndexOutOfBoundsException e) {
						desc.append(context.getResources().getString(StringResources.ly_joueur_debut) + "?");
					}
				}
				break;

			case(3):
				desc.append("; => ");
				desc.append(context.getResources().getString(StringResources.ly_joueur_in));
				break;

			case(2):
				desc.append("; <= ");
				desc.append(context.getResources().getString(StringResources.ly_joueur_out));
				break;
                
            case(32):
                desc.append("; ** ");
                desc.append(context.getResources().getString(StringResources.ly_temps_morts));
                break;

			case(64):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_simple));
				break;

			case(65):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_p1));
				break;
				
			case(66):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_p2));
				break;
				
			case(67):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_p3));
				break;
				
			case(80):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_d));
				break;
				
			case(81):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_d1));
				break;
				
			case(82):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_d2));
				break;
				
			case(83):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_d3));
				break;
				
			case(72):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_t));
				break;
				
			case(73):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_t1));
				break;
				
			case(74):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_t2));
				break;
				
			case(75):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_t3));
				break;
				
			case(96):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_u));
				break;
				
			case(97):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_u1));
				break;
				
			case(98):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_u2));
				break;
				
			case(99):
				desc.append("; >> ");
				desc.append(context.getResources().getString(StringResources.match_faute_u3));
				break;
			}

			// A positive column 5 value is appended after any label, whereas getView shows it in
			// place of the label.
			if (cursor.getInt(5)>0) {
			    desc.append("; +  ");
			    desc.append(cursor.getInt(5));
			}
			
			desc.append(" ");
			desc.append("; " + MatchDatabase.getTeamName(cursor.getInt(6)));
			
			// A column 2 value of 0 adds no number, whereas getView treats -1 as the no-number
			// value.
			if (cursor.getInt(2)!=0) {
				desc.append("; ");
				desc.append(BasketMainActivity.getDossardLabel(context, cursor.getInt(2)) );
			}	
		}
		desc.append("\r\n");
		
		return desc;
	}

	/**
	 * Each section counts its cursor rows, plus one footer when its left score is not empty, as
	 * getView maps them.
	 */
	@Override
	public int getCount() {
		int total = 0;
		int i = 0;
		// For example, sections of 3 and 2 rows that both have scores give 3+1+2+1 = 7.
		for (Object cursor : cursors) {
			total += ((Cursor) cursor).getCount();
			if (!leftScores.get(i).equals("")) total++;
			i++;
		}
		return total;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Reuses the row and footer layouts for the dropdown list.
		return getView(position, convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as both item and id, so no cursor data is returned here.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns 0 for a footer and 1 for an event row, matching the two layouts getView inflates.
	 * For example, 3 rows plus a footer make total 4, so position 3 gives 0 and positions 0 to 2
	 * give 1. A section with an empty left score is not tested, and its count carries into the
	 * next section's check.
	 */
	@Override
	public int getItemViewType(int position) {
		int total = 0;
		int i = 0;
		for (Object cursor : cursors) {
			total += ((Cursor) cursor).getCount();
			if (!leftScores.get(i).equals("")) {
				total++;
				if (position == total - 1)
					return 0;
				if (position < total)
					return 1;
			}
			i++;
		}
		// Reached when the position lies beyond every tested section.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int total = 0;
		int i = 0;

		// This is the same walk as describeEvent, and its worked example applies here.
		while (position > total + ((Cursor) cursors.get(i)).getCount()) {
			total += ((Cursor) cursors.get(i)).getCount();
			if (!leftScores.get(i).equals("")) total++;
			i++;
		}
		if (position == total + ((Cursor) cursors.get(i)).getCount()) {
			LinearLayout view = null;
            if (convertView == null) {
                // Casting a recycled footer view relies on getItemViewType giving footers their
                // own view type.
                view = (LinearLayout) inflater.inflate(LayoutResources.detail_listing_fin_periode, parent, false);
            } else {
                view = (LinearLayout) convertView;
            }

			TextView textPeriode = (TextView) view.findViewById(ViewIds.ly_event_periode_name);
            // GONE removes the title from the layout, while the score views below are handled on
            // their own.
            if (hidePeriods) {
                textPeriode.setVisibility(View.GONE);
            } else {
                textPeriode.setVisibility(View.VISIBLE);
                textPeriode.setText((String) titles.get(i));
            }
			TextView scoreA = (TextView) view.findViewById(ViewIds.ly_event_scoreA);
			TextView scoreB = (TextView) view.findViewById(ViewIds.ly_event_scoreB);

			// Scores show only for sections added with real scores. With the placeholder, both
			// views become INVISIBLE and keep their space in the layout.
			if (leftScores.get(i)!="@") {
				scoreA.setVisibility(View.VISIBLE);
				scoreB.setVisibility(View.VISIBLE);
				scoreA.setTextColor(colorA);
				scoreA.getBackground().setLevel(levelA);
				scoreA.setText((CharSequence) leftScores.get(i));
				
				scoreB.setTextColor(colorB);
				scoreB.getBackground().setLevel(levelB);
				scoreB.setText((CharSequence) rightScores.get(i));
			}
			else {
				scoreA.setVisibility(View.INVISIBLE);
				scoreB.setVisibility(View.INVISIBLE);
			}
			
			return view;
		}
		else {
			Cursor cursor = (Cursor) cursors.get(i);
			cursor.moveToPosition(position - total);

            LinearLayout view = null;
            if (convertView == null) {
                view =  (LinearLayout) inflater.inflate(LayoutResources.detail_listing, parent, false);
                view.setSelected(false);
            } else {
                // A recycled row may still carry an earlier row's highlight, so its background is
                // cleared before the selectedPosition check can set it again.
                view =  (LinearLayout) convertView;
                view.setSelected(false);
                view.setBackgroundColor(Color.TRANSPARENT);

            }

			TextView joueur = ((TextView) view.findViewById(ViewIds.ly_event_joueur));
            TextView nomJoueur = ((TextView) view.findViewById(ViewIds.ly_event_nom_joueur));
            TextView nomJoueur2 = ((TextView) view.findViewById(ViewIds.ly_event_nom_joueur2));
            TextView event = ((TextView) view.findViewById(ViewIds.ly_event_event));
			TextView periode = ((TextView) view.findViewById(ViewIds.ly_event_periode));
            TextView time = ((TextView) view.findViewById(ViewIds.ly_event_time));

            // Hiding periods also hides the second name column, which sends every name to the
            // first column below.
            if (hidePeriods) {
                periode.setVisibility(View.GONE);
                if (nomJoueur2!=null) nomJoueur2.setVisibility(View.GONE);
            } else {
                periode.setVisibility(View.VISIBLE);
                if (nomJoueur2!=null) nomJoueur2.setVisibility(View.VISIBLE);
            }

            // The name views may be absent from the layout, hence the null checks. Team 2 names
            // use the second column only while it is visible, and the other column is blanked
            // because the view may be recycled.
            if (nomJoueur!=null) {
                if (cursor.getInt(6)==2 && nomJoueur2!=null && !hidePeriods) {
                    nomJoueur2.setText(cursor.getString(3));
                    nomJoueur.setText("");
                } else {
                    nomJoueur.setText(cursor.getString(3));
                    if (nomJoueur2!=null) nomJoueur2.setText("");
                }
            }

            if (selectedPosition==position) {
                view.setBackgroundColor(highlightColor);
            }

            // A column 2 value of -1 shows a dash instead of a number label.
            if (cursor.getInt(2) == -1) {
                joueur.setText(" - ");
            } else {
                joueur.setText(BasketMainActivity.getDossardLabel(context, cursor
                        .getInt(2)));
            }

            // These values are copied out so the listener reports this row's event after the
            // shared cursor has moved on to other rows.
            final long eventId = cursor.getLong(7);
            final int team = cursor.getInt(6);
            // Timeout rows (32) get no click listener, and lose one left by a recycled row.
            if (cursor.getInt(4) != 32) {
                // A new listener on every bind replaces whatever a recycled view held.
                joueur.setOnClickListener(new EventClickListener(this, team, eventId));
            } else {
                joueur.setOnClickListener(null);
            }
			
			periode.setText(BasketMainActivity.getPeriodeLabel(context, cursor.getInt(0)));
			
			// Uses the same millisecond formatting as describeEvent, so 65000 shows as 1:05.
			if (cursor.getLong(1)/1000%60 < 10) {
				time.setText(cursor.getLong(1)/60000 + ":0" + cursor.getLong(1)/1000%60);	
			}
			else {
				time.setText(cursor.getLong(1)/60000 + ":" + cursor.getLong(1)/1000%60);
			}

			String label;
			
			// Maps the column 4 code to a string resource, and unknown codes show "?".
			switch(cursor.getInt(4)) {
				case(129):
					label = context.getResources().getString(StringResources.event_un);
					break;
				case(130):
					label = context.getResources().getString(StringResources.event_deux);
					break;
				case(131):
					label = context.getResources().getString(StringResources.event_trois);
					break;
				case(132):
					label = context.getResources().getString(StringResources.event_vol);
					break;
				case(133):
					label = context.getResources().getString(StringResources.event_perte);
					break;
				case(134):
					label = context.getResources().getString(StringResources.event_passe);
					break;
				case(135):
					label = context.getResources().getString(StringResources.event_rebond_o);
					break;
				case(136):
					label = context.getResources().getString(StringResources.event_rebond_d);
					break;
				case(137):
					label = context.getResources().getString(StringResources.event_contre);
					break;
				case(64):
					label = context.getResources().getString(StringResources.match_faute_simple);
					break;
				case(65):
					label = context.getResources().getString(StringResources.match_faute_p1);
					break;
				case(66):
					label = context.getResources().getString(StringResources.match_faute_p2);
					break;
				case(67):
					label = context.getResources().getString(StringResources.match_faute_p3);
					break;
				case(80):
					label = context.getResources().getString(StringResources.match_faute_d);
					break;
				case(81):
					label = context.getResources().getString(StringResources.match_faute_d1);
					break;
				case(82):
					label = context.getResources().getString(StringResources.match_faute_d2);
					break;
				case(83):
					label = context.getResources().getString(StringResources.match_faute_d3);
					break;
				case(72):
					label = context.getResources().getString(StringResources.match_faute_t);
					break;
				case(73):
					label = context.getResources().getString(StringResources.match_faute_t1);
					break;
				case(74):
					label = context.getResources().getString(StringResources.match_faute_t2);
					break;
				case(75):
					label = context.getResources().getString(StringResources.match_faute_t3);
					break;
				case(96):
					label = context.getResources().getString(StringResources.match_faute_u);
					break;
				case(97):
					label = context.getResources().getString(StringResources.match_faute_u1);
					break;
				case(98):
					label = context.getResources().getString(StringResources.match_faute_u2);
					break;
				case(99):
					label = context.getResources().getString(StringResources.match_faute_u3);
					break;
				case(3):
					label = context.getResources().getString(StringResources.ly_joueur_in);
					break;
				case(2):
					label = context.getResources().getString(StringResources.ly_joueur_out);
					break;
				case(32):
					label = context.getResources().getString(StringResources.ly_temps_morts);
					break;
				// The lineup is looked up by period minus one, as in describeEvent, and an
				// out-of-range period shows "?".
				case(1):
					try {
						if (cursor.getInt(6)==1) { // A
							label = context.getResources().getString(StringResources.ly_joueur_debut) + (String) leftPlayers.get(cursor.getInt(0)-1);
						}
						else {	// B
							label = context.getResources().getString(StringResources.ly_joueur_debut) + (String) rightPlayers.get(cursor.getInt(0)-1);
						}
					} catch (IndexOutOfBoundsException e) {
						label = context.getResources().getString(StringResources.ly_joueur_debut) + "?";
					}

					break;
				default:
					label = "?";
					break;
			}
			
			// A positive column 5 value replaces the label with its amount, so 2 shows " + 2".
			event.setText( cursor.getInt(5)>0? " + "+cursor.getInt(5) : label );
			
			// Teams 1 and 2 take their own colors and levels. Any other team value gets white text
			// and background level 1000.
			if (cursor.getInt(6)==1) {
				joueur.setTextColor(colorA);
				joueur.getBackground().setLevel(levelA);
			}
			else if (cursor.getInt(6)==2){
				joueur.setTextColor(colorB);
				joueur.getBackground().setLevel(levelB);
			}
			else {
				joueur.setTextColor(Color.WHITE);
				joueur.getBackground().setLevel(1000);
			}
			
			return view;
		}
	}

	/**
	 * There are two view types, footer (0) and event row (1), matching what getItemViewType
	 * returns.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
