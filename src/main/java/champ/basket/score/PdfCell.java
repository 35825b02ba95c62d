/*
 * Holds one cell of a PDF form layout, mapped from XML attributes by Simple XML, and draws it on
 * the canvas, paints and pageHeight shared in CreatePdfFile. The vertical axis is flipped: top
 * counts up from the page bottom, so the upper edge sits at pageHeight - top and the cell extends
 * height units below it. drawCell paints the frame and text chosen by code, and the mark methods
 * set drawn. drawSeparator fills only cells still undrawn, so it must run after the marks it
 * should skip.
 */
package champ.basket.score;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "bh")
class PdfCell {
	
	/**
	 * name, left, top, width and height must be present on each element; number, code, resourceKey
	 * and text2 may be absent.
	 */
	@Attribute(name = "e")
	public String name;
	@Attribute(name = "f", required = false)
	public int number;
	@Attribute(name = "c")
	public int left;
	@Attribute(name = "d")
	public int top;
	@Attribute(name = "a")
	public int width;
	@Attribute(name = "b")
	public int height;
	/**
	 * Set by drawText, drawTick, drawDot, drawCross, drawCircle and drawSeparator, but not by
	 * drawCell, drawUnderline, drawPath or drawBorders.
	 */
	private boolean drawn=false;

	/**
	 * Gestion de l'importance (premier caractère du code)
	 * Si la cellule a pour importance E ou e, on entoure la cellule d'un rectangle
	 * Si R, on dessine un cercle au centre de la cellule
	 * Si c'est S , on trace une ligne en dessous
	 * Si c'est L , on dessine le logo
	 * Si c'est I , on ne dessine rien
	 * Si c'est G , on trace une grande case a cocher
	 * */
	@Attribute(name = "g", required = false)
	private String code;
	/**
	 * Nom de la ressource chaîne affichée quand le troisième caractère du code est L
	 */
	@Attribute(name = "i", required = false)
	private String resourceKey;
	
	private String logTag="CreatePdfFile.Field";
	/**
	 * Texte affiché quand le troisième caractère du code est 2
	 */
	@Attribute(name = "h", required = false)
	private String text2;
	
	/**
	 * Static scratch shared by every instance; each measurement overwrites it just before it is
	 * read.
	 */
	private static Rect textBounds = new Rect();
	
	
	

	
	/**
	 * Character 0 of code picks the shape, character 2 the text source (L, N, A or 2), character 3
	 * the layout, and characters 4 onward an offset for layout E. code needs three characters, and
	 * four once a source matches.
	 */
	public void drawCell() {
		if (left <= 1 || top <= 1) return;
		if((code.charAt(0)=='E')||(code.charAt(0)=='e')) CreatePdfFile.canvas.drawRect(left, CreatePdfFile.pageHeight-top, left+width, CreatePdfFile.pageHeight-top+height, CreatePdfFile.linePaint);
		// The radius is the mean half-side: a 20×10 cell gets (20+10)/4 = 7 by integer division.
		if(code.charAt(0)=='R') CreatePdfFile.canvas.drawCircle(left+width/2, CreatePdfFile.pageHeight-top+height/2, (width+height)/4, CreatePdfFile.linePaint);
		if(code.charAt(0)=='G') {
			CreatePdfFile.linePaint.setStrokeWidth(1);
			CreatePdfFile.canvas.drawRect(left, CreatePdfFile.pageHeight-top, left+width, CreatePdfFile.pageHeight-top+height, CreatePdfFile.linePaint);
			CreatePdfFile.linePaint.setStrokeWidth(0);
		}
		if(code.charAt(0)=='I') {} // rien à dessiner
		if(code.charAt(0)=='S') CreatePdfFile.canvas.drawLine(left,CreatePdfFile.pageHeight-top+height,left+width,CreatePdfFile.pageHeight-top+height,CreatePdfFile.linePaint);
		if(code.charAt(0)=='L') { // on dessine le logo
			Drawable drawable=CreatePdfFile.appContext.getResources().getDrawable(R.drawable.ic_logo);
			// Keeps the logo's proportions. A 100×50 logo in a 40×40 cell gives ratios 2.5 wide
			// and 1.25 high, so drawnHeight becomes 40×1.25/2.5 = 20, and the 40×20 image is
			// centered with 10 units above and below.
			float heightRatio=(float)drawable.getIntrinsicHeight()/(float)height;
			float widthRatio=(float)drawable.getIntrinsicWidth()/(float)width;
			int drawnWidth=width;
			int drawnHeight=height;
			if(heightRatio>widthRatio)	drawnWidth=(int)((float)drawnWidth*widthRatio/heightRatio); else drawnHeight=(int)((float)drawnHeight*heightRatio/widthRatio);
			drawable.setBounds(left+(width-drawnWidth)/2, CreatePdfFile.pageHeight-top+(height-drawnHeight)/2, left+(width+drawnWidth)/2, CreatePdfFile.pageHeight-top+(height+drawnHeight)/2);
			drawable.draw(CreatePdfFile.canvas);
			}
		
		// Maintenant on dessine le texte de la cellule
		String stringValue=null;
		if(code.charAt(2)=='L') {
			String packageName=CreatePdfFile.appContext.getPackageName();
			int resId=CreatePdfFile.appContext.getResources().getIdentifier(resourceKey,"string",packageName);
			stringValue=CreatePdfFile.appContext.getString(resId);
		}
		if(code.charAt(2)=='N') {stringValue=String.valueOf(number);}
		if(code.charAt(2)=='A') {stringValue=this.name;}
		if(code.charAt(2)=='2') {stringValue=this.text2;}
		if(stringValue!=null) {
			if(code.charAt(3)=='C') {
				CreatePdfFile.textPaint.getTextBounds(stringValue,0, stringValue.length(), textBounds);
				// Subtracting the text bounds' center from the cell's center centers the text; C
				// and G use whatever size the shared paint holds.
				CreatePdfFile.canvas.drawText(stringValue, left + width / 2 - textBounds.exactCenterX(), CreatePdfFile.pageHeight-top+height/2-textBounds.exactCenterY(), CreatePdfFile.textPaint);
				}
			if(code.charAt(3)=='B') {
				// texte gros
				CreatePdfFile.textPaint.setTextSize(24f);
				CreatePdfFile.textPaint.getTextBounds(stringValue,0, stringValue.length(), textBounds);
				CreatePdfFile.canvas.drawText(stringValue, left + width / 2 - textBounds.exactCenterX(), CreatePdfFile.pageHeight-top+height/2-textBounds.exactCenterY(), CreatePdfFile.textPaint);
				CreatePdfFile.textPaint.setTextSize(8f);
			}
			if(code.charAt(3)=='2') {
				// Deux lignes de texte
				CreatePdfFile.textPaint.setTextSize(5f);
				// The value must contain '*'. "AB*CD" puts AB centered at a quarter of the height
				// and CD at three quarters.
				String firstLine=stringValue.substring(0,stringValue.indexOf('*'));
				CreatePdfFile.textPaint.getTextBounds(firstLine,0, firstLine.length(), textBounds);
				CreatePdfFile.canvas.drawText(firstLine,left+width/2-textBounds.exactCenterX(),CreatePdfFile.pageHeight-top+height/4-textBounds.exactCenterY(), CreatePdfFile.textPaint);
				String secondLine=stringValue.substring(stringValue.indexOf('*')+1);
				CreatePdfFile.textPaint.getTextBounds(secondLine,0, secondLine.length(), textBounds);
				CreatePdfFile.canvas.drawText(secondLine,left+width/2-textBounds.exactCenterX(),CreatePdfFile.pageHeight-top+height*3/4-textBounds.exactCenterY(), CreatePdfFile.textPaint);
				CreatePdfFile.textPaint.setTextSize(8f);
			}
			if(code.charAt(3)=='c') {
				// Texte petit
				CreatePdfFile.textPaint.setTextSize(5f);
				CreatePdfFile.textPaint.getTextBounds(stringValue, 0, stringValue.length(), textBounds);
				CreatePdfFile.canvas.drawText(stringValue, left + width / 2 - textBounds.exactCenterX(), CreatePdfFile.pageHeight-top+height/2-textBounds.exactCenterY(), CreatePdfFile.textPaint);
				CreatePdfFile.textPaint.setTextSize(8f);
			}
			if(code.charAt(3)=='G') {
				CreatePdfFile.textPaint.getTextBounds(stringValue, 0, stringValue.length(), textBounds);
				CreatePdfFile.canvas.drawText(stringValue, left + 1, CreatePdfFile.pageHeight-top+height/2-textBounds.exactCenterY(), CreatePdfFile.textPaint);
			}
			if(code.charAt(3)=='E') {
				// Impression à côté de la cellule avec un décalage lu dans le code
				CreatePdfFile.textPaint.getTextBounds(stringValue, 0, stringValue.length(), textBounds);
				int decalage=0;
				try {
					decalage=Integer.valueOf(code.substring(4));
				} catch(Exception e) { }
				// The offset comes from code's characters 4 onward, or 0 if absent or not a
				// number. A negative value such as -30 starts the text at left-30; zero or more
				// starts it that far past the right edge.
				if(decalage<0) CreatePdfFile.canvas.drawText(stringValue, decalage+left, CreatePdfFile.pageHeight-top+height/2-textBounds.exactCenterY(), CreatePdfFile.textPaint);
				else CreatePdfFile.canvas.drawText(stringValue, decalage+left+width, CreatePdfFile.pageHeight-top+height/2-textBounds.exactCenterY(), CreatePdfFile.textPaint);
			}
			
		}
				
			
	}

	/**
	 * One line one unit above the lower edge; a taille of 2 or more adds another two units below
	 * it.
	 */
	public void drawUnderline(int taille) {
		CreatePdfFile.canvas.drawLine(left, CreatePdfFile.pageHeight-top+height-1,	left+width, CreatePdfFile.pageHeight-top+height-1 , CreatePdfFile.linePaint);
		if(taille>=2)CreatePdfFile.canvas.drawLine(left, CreatePdfFile.pageHeight-top+height+2,	left+width, CreatePdfFile.pageHeight-top+height+2 , CreatePdfFile.linePaint);
	}
	
	/**
	 * Splits the width into total slots by integer division and draws a rising diagonal in the
	 * slot counted from the right. With width 50 and total 5, number 1 spans left+40 to left+50.
	 * total must not be 0.
	 */
	public void drawTick(int total, int number) {
		CreatePdfFile.canvas.drawLine(left+(width/total)*(total-number), CreatePdfFile.pageHeight-top+height,
				left+(width/total)*(total-number+1) ,  CreatePdfFile.pageHeight-top, 
				CreatePdfFile.linePaint);
		drawn=true;
	}

	public void drawPath(Path path) {
		RectF boundingBox=new RectF();
		path.computeBounds(boundingBox, true);
		// Creation de la transformation (agrandissement + replacement)
		float zoom=height*1.0f/boundingBox.height();
		float zoomx=width/boundingBox.width();
		// avec garantie d'homothétie(on zoome selon la coordonnée la plus petite)
		if(zoom>zoomx) zoom=zoomx; else zoomx=zoom;
		Matrix matrix=new Matrix();
		matrix.preScale(zoomx, zoom, 0, 0);
		
		Log.v(logTag,"y"+left+"/"+height+"-"+boundingBox.bottom+"/"+boundingBox.top+"/"+boundingBox.height()+"//"+zoom);
		
		// The x shift centers the scaled path horizontally. The y shift reduces to pageHeight -
		// top - boundingBox.top×zoom, placing the path's top on the cell's upper edge.
		float translateX=left+(width/2)-(boundingBox.width())*zoomx/2-zoomx*(boundingBox.left);
		float translateY=CreatePdfFile.pageHeight-top-boundingBox.bottom*zoom+boundingBox.height()*zoom;
		
		matrix.postTranslate(translateX,translateY);
		// The caller's path is transformed in place and keeps page coordinates afterwards.
		path.transform(matrix, null);
		CreatePdfFile.canvas.drawPath(path,CreatePdfFile.linePaint);
	}
	
	/**
	 * Ignores code's other characters. If character 1 is G, the text is left-aligned at the
	 * current size; c centers it at size 6; anything else centers it at size 9, one unit right.
	 * The size stays set on the shared paint.
	 */
	public void drawText(String texte) {
		if (left <= 1 || top <= 1) return;
		drawn=true;
		if (texte.endsWith(" ")) texte = texte.substring(0, texte.length() - 1);
		if(code.charAt(1)!='G') {
			if(code.charAt(1)!='c') {
				CreatePdfFile.textPaint.setTextSize(9f);
			} else {CreatePdfFile.textPaint.setTextSize(6f);}
			CreatePdfFile.textPaint.getTextBounds(texte, 0, texte.length(), textBounds);
			CreatePdfFile.canvas.drawText(texte, left+1+width/2 - textBounds.exactCenterX(),CreatePdfFile.pageHeight-top+height/2-textBounds.exactCenterY(),CreatePdfFile.textPaint);
		}	else  {
			CreatePdfFile.textPaint.getTextBounds(texte, 0, texte.length(), textBounds);
			CreatePdfFile.canvas.drawText(texte, left, CreatePdfFile.pageHeight-top+height/2-textBounds.exactCenterY(),CreatePdfFile.textPaint);
		}
	}

	public void drawSeparator() {
		if(!drawn&&
				(code.charAt(0)!='I')&&
				(code.charAt(0)!='R')&&
				(code.charAt(0)!='e')&&
				(code.charAt(0)!='G')&&
				(!this.name.equals("score"))&&
				(!this.name.equals("detailScore"))) {
			CreatePdfFile.canvas.drawLine(left, CreatePdfFile.pageHeight - top + height / 2 - 1,
					left + width, CreatePdfFile.pageHeight - top + height / 2 - 1,
					CreatePdfFile.linePaint);
			CreatePdfFile.canvas.drawLine(left, CreatePdfFile.pageHeight - top + height / 2 + 2,
					left + width, CreatePdfFile.pageHeight - top + height / 2 + 2,
					CreatePdfFile.linePaint);
			drawn=true;
		}
	}
	
	/**
	 * cote is a bit mask: 1 left, 2 right, 4 upper and 8 lower edge, so 9 draws left and lower and
	 * 15 draws all four.
	 */
	public void drawBorders(int cote) {
		if((cote & 1) == 1)	CreatePdfFile.canvas.drawLine(left, CreatePdfFile.pageHeight-top,	  left, CreatePdfFile.pageHeight-top+height, CreatePdfFile.linePaint);
		if((cote & 2)==2)	CreatePdfFile.canvas.drawLine(left+width, CreatePdfFile.pageHeight-top, left+width, CreatePdfFile.pageHeight-top+height, CreatePdfFile.linePaint);
		if((cote & 8)==8)	CreatePdfFile.canvas.drawLine(left, 		CreatePdfFile.pageHeight-top+height, left+width, CreatePdfFile.pageHeight-top+height, CreatePdfFile.linePaint);
		if((cote & 4)==4)	CreatePdfFile.canvas.drawLine(left, 		CreatePdfFile.pageHeight-top, left+width, CreatePdfFile.pageHeight-top, CreatePdfFile.linePaint);
	}

	public void drawDot() {
		// A 2-unit dot drawn with the text paint, not the line paint.
		CreatePdfFile.canvas.drawCircle(left+width/2, CreatePdfFile.pageHeight-top+height/2, 2f, CreatePdfFile.textPaint);
		drawn=true;
	}

	public void drawCross() {
		CreatePdfFile.canvas.drawLine(left, CreatePdfFile.pageHeight-top, left+width, CreatePdfFile.pageHeight-top+height, CreatePdfFile.linePaint);
		CreatePdfFile.canvas.drawLine(left, CreatePdfFile.pageHeight-top+height, left+width, CreatePdfFile.pageHeight-top, CreatePdfFile.linePaint);
		drawn=true;
	}

	public void drawCircle() {
		drawn=true;
		// Half the smaller side, so a 30×20 cell gets 10.
		int radius = width / 2;
		if(height<width) radius=height/2;
		CreatePdfFile.canvas.drawCircle(left + width / 2, CreatePdfFile.pageHeight - top + height / 2, radius, CreatePdfFile.linePaint);
	}

    public boolean isDrawn() {return drawn;}
	
}
