/*
 * Applies a label model to a TextView: typeface, size in sp, colors, gravity, padding and text,
 * with HTML text turned into a styled span string. setTextProperties drives the sequence, calling
 * the public setters and then replacing the text color with a pressed/non-focused ColorStateList
 * built from the model's highlight and normal colors, so the order of those calls matters.
 * HtmlToSpannedText parses the fragment with Jsoup and takes the body's plain text. For each
 * element it finds that element's text in the string and lays bold, italic, color, size,
 * decoration and alignment spans over the matching range. Typefaces caches one Typeface per weight
 * string.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.welvatia.mf.ui.models.enums.TextAlignment;
import com.welvatia.mf.ui.models.layout.LabelLayoutModel;
import com.welvatia.mf.util.ColorInt;
import com.welvatia.mf.util.PixelCalculator;

import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TextViewPropertySetter {

	private static final String TAG = "TextViewPropertySetter";


	public static void setTextProperties(LabelLayoutModel model, TextView view) {
		LabelLayoutModel.FontProperties fontProperties = model.getFontProperties();
		if (fontProperties == null) {
			// A model without font properties gets a default FontProperties instance, so the
			// getters below run on that instead of on null.
			fontProperties = model.new FontProperties();
		}
		
		ColorInt color = model.getColor();
		ColorInt highlightColor = model.getHighlightColor();
		view.setBackgroundColor(Color.TRANSPARENT);

		//disable highlight.
		view.setHighlightColor(Color.TRANSPARENT);
		
		// Limits the label to a single line; text beyond it is not shown.
		view.setMaxLines(1);
		setTextWeight(view, fontProperties.getWeight());
		setTextSize(view, fontProperties.getSize());
		setTextColor(view, color);
		setSelectionTextColor(view, highlightColor);

		setTextAlignment(view, model.getAlignment());

		int state_focused = android.R.attr.state_focused;
		int state_pressed = android.R.attr.state_pressed;
        
		// Rows are matched in order: a pressed state gets the highlight color and any non-focused
		// state gets the normal color. A focused, unpressed state matches neither row and falls
		// back to the list's default color. This replaces the text colors set by setTextColor and
		// setSelectionTextColor above.
		ColorStateList csl = new ColorStateList(
		        new int[][]{
		                new int[]{state_pressed},
		                new int[]{-state_focused}
		        },
		        new int[]{
		                 highlightColor.getColor(),color.getColor()             
		        }
		);
		view.setTextColor(csl);

		// HTML text takes precedence over plain text when both are set.
		if (model.getHtmlString() != null) {
			Spanned styledText = HtmlToSpannedText(model.getHtmlString());
			view.setText(styledText);
		}
		else
		{
			view.setText(model.getText());
		}
	}

	public static void setTextWeight(TextView view, String weight) {
		try {
			// A null weight throws inside Typefaces.get; the catch logs it and leaves the view's
			// typeface as it was.
			Typeface t = Typefaces.get(weight);
			view.setTypeface(t);
		}catch (Exception e){
			Log.e(TAG, "Could not generate TypeFace for " + weight);
			e.printStackTrace();
		}
	}

	public static void setTextSize(TextView view, int size) {
		// Scaled pixels, so the size follows the user's font scale setting.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public static void setPadding(LabelLayoutModel model, TextView view) {
		DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();

		// Defaults in model units before conversion: 15 horizontally, 5 vertically.
		int left = 15;
		int right = 15;
		int top = 5;
		int bottom = 5;

		// A non-negative paddingAll replaces all four defaults, and per-side values below then
		// override single sides. Example: paddingAll 10 and padding.left 4 give left 4 and the
		// other three 10.
		if (model.getPaddingAll() >= 0) {
			left = right = bottom = top = model.getPaddingAll();
		}

		if (model.getPadding() != null) {
			if (model.getPadding().left != null) {
				left = model.getPadding().left;
			}
			if (model.getPadding().right != null) {
				right = model.getPadding().right;
			}
			if (model.getPadding().top != null) {
				top = model.getPadding().top;
			}
			if (model.getPadding().bottom != null) {
				bottom = model.getPadding().bottom;
			}
		}

		left = PixelCalculator.getPixelsInt(left, metrics);
		right = PixelCalculator.getPixelsInt(right, metrics);
		top = PixelCalculator.getPixelsInt(top, metrics);
		bottom = PixelCalculator.getPixelsInt(bottom, metrics);

		view.setPadding(left, top, right, bottom);
	}

	public static void setTextColor(TextView view, ColorInt color) {
		// A null color leaves the view's current text color in place.
		if (color != null) {
			view.setTextColor(color.getColor());
		}
	}
	
	private static void setSelectionTextColor(TextView view,ColorInt selectionColor){
		if (selectionColor != null) {
			// The current text color becomes the non-focused color, so setTextColor has to run
			// first for the model color to be kept.
			int orgTextcolor = view.getCurrentTextColor();
			int state_focused = android.R.attr.state_focused;
			int state_pressed = android.R.attr.state_pressed;
	        
			int jSONColor = selectionColor.getColor();
			
			ColorStateList csl = new ColorStateList(
			        new int[][]{
			                new int[]{state_pressed},
			                new int[]{/*default*/-state_focused}
			        },
			        new int[]{
			        		jSONColor,orgTextcolor           
			        }
			);
			view.setTextColor(csl);			
		}
	}

	public static void setTextAlignment(TextView TV, TextAlignment textAlignment) {
		// Any other value, including null, leaves gravity unchanged. END and START flip under
		// right-to-left layouts.
		if (textAlignment == TextAlignment.CENTER) {
			TV.setGravity(Gravity.CENTER);

		} else if (textAlignment == TextAlignment.RIGHT) {
			TV.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

		} else if (textAlignment == TextAlignment.LEFT) {
			TV.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		}
	}
	public static SpannableStringBuilder HtmlToSpannedText(String htmlString)
	{
		// Each element's range is the first occurrence of its text in indexString, so repeated
		// text maps to the earliest match.
		Document document = Jsoup.parseBodyFragment(htmlString);
		// select("*") returns the body itself first, then its descendants in document order, so
		// outer elements get their spans before inner ones.
		Elements list = document.body().select("*");
		// indexString mirrors the text of sb so that positions can be found with indexOf; both
		// must receive the same inserts.
		StringBuilder indexString = new StringBuilder(document.body().text());
		SpannableStringBuilder sb = new SpannableStringBuilder(indexString);

		for (Element element : list) {
			String textBlock = element.text();
			int startPoint = indexString.indexOf(textBlock);
			int endPoint = startPoint + textBlock.length();

			processTagAttribute(sb, indexString, element.tagName(), startPoint, endPoint);
			String styleAttr = element.attr("style");
			processStyleAttribute(sb, styleAttr, startPoint, endPoint);

		}

		return sb;
	}

	private static void processTagAttribute(SpannableStringBuilder spannable, StringBuilder indexString, String tagName, int startPoint, int endPoint)
	{
		switch (tagName)
		{
			case "div":
				// The newline goes into both builders at the same offset so that later lookups and
				// span positions stay aligned. Example: a div with text "Hi" at 0 gets "\n" at 2.
				spannable.insert(endPoint, "\n");
				indexString.insert(endPoint, '\n');
				break;

			case "b":
				spannable.setSpan(new StyleSpan(Typeface.BOLD), startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;

			case "i":
				spannable.setSpan(new StyleSpan(Typeface.ITALIC), startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
		}
	}

	private static void processStyleAttribute(SpannableStringBuilder spannable, String htmlStyleAttr, int startPoint, int endPoint)
	{
		// Declarations are split on ';' and then ':', using only the first two parts, so a value
		// containing ':' is cut there. Example: "color: Red; font-size:14px" yields color "red"
		// and font-size "14px".
		StringTokenizer st = new StringTokenizer(htmlStyleAttr, ";");
		while(st.hasMoreTokens())
		{
			String tag = st.nextToken();
			String[] separated = tag.split(":");
			// skip blank or malformed declarations such as a trailing "; "
			if (separated.length < 2) {
				continue;
			}
			String key = separated[0].trim().toLowerCase(Locale.ENGLISH);
			Object span = null;

			String value = separated[1].trim().toLowerCase(Locale.ENGLISH);

			switch (key)
			{
				case "color":
					// parseColor throws IllegalArgumentException on an unknown color name or
					// format; such a declaration is skipped.
					try {
						span = new ForegroundColorSpan(Color.parseColor(value));
					} catch (IllegalArgumentException e) {
						Log.e(TAG, "Unsupported color value " + value);
					}
					break;
				case "font-size":
					// Strips unit letters, so "14px" becomes 14, applied as dip. A value such as
					// "1.5em" leaves "1.5", and parseInt throws, so the declaration is skipped.
					value = value.replaceAll("[a-z]", "");
					try {
						span = new AbsoluteSizeSpan(Integer.parseInt(value), true);
					} catch (NumberFormatException e) {
						Log.e(TAG, "Unsupported font-size value " + value);
					}
					break;
				case "font-weight":
					// "light" selects the sans-serif-light family rather than a style.
					if (value.equals("bold")) {
						span = new StyleSpan(Typeface.BOLD);
					} else if (value.equals("normal")) {
						span = new StyleSpan(Typeface.NORMAL);
					} else if (value.equals("light")) {
						span = new TypefaceSpan("sans-serif-light");
					}
					break;
				case "font-style":
					if (value.equals("italic")) {
						span = new StyleSpan(Typeface.ITALIC);
					} else if (value.equals("normal")) {
						span = new StyleSpan(Typeface.NORMAL);
					}
					break;
				case "text-decoration":
					if (value.equals("underline")) {
						span = new UnderlineSpan();
					} else if (value.equals("line-through")) {
						span = new StrikethroughSpan();
					}
					break;
				// text-indent and line-height are recognized but produce no span.
				case "text-indent":
					break;
				case "line-height":
					break;
				case "text-align":
					if (value.equals("right")) {
						// ALIGN_OPPOSITE is the right edge in left-to-right text.
						span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
					} else if (value.equals("center")) {
						span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
					} else if (value.equals("left")) {
						span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
					}
					break;
			}
			if (span != null)
			{
				// Each declaration adds its own span over the element's whole text range.
				spannable.setSpan(span, startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
		}
	}

	public static class Typefaces {
		/**
		 * Keyed by the raw weight string. The synchronized block makes the check and the put
		 * atomic, so concurrent callers share a single entry.
		 */
		private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

		public static Typeface get(String fontName) {
			synchronized (cache) {
				if (!cache.containsKey(fontName)) {
					String family = "sans-serif";
					int style = Typeface.NORMAL;

					// "bold italic" is tested first because such a name also contains "bold".
					// Example: "light italic" gives the sans-serif-light family with ITALIC style.
					if (fontName.contains("bold italic")) {
						style = Typeface.BOLD_ITALIC;
					}
					else if (fontName.contains("bold")) {
						style = Typeface.BOLD;
					} else if (fontName.contains("italic")) {
						style = Typeface.ITALIC;
					}

					// "medium" keeps the default sans-serif family, and "thin" shares the light
					// family.
					if (fontName.contains("medium")) {
						family = "sans-serif";
					}
					else if (fontName.contains("light")) {
						family = "sans-serif-light";
					}
					else if (fontName.contains("thin")) {
						family = "sans-serif-light";
					}

					Typeface t = Typeface.create(family, style);
					cache.put(fontName, t);
				}
				return cache.get(fontName);
			}
		}
	}
}
