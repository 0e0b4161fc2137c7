package com.lorvotor.controls;

class VisualExportHelper
{
	
	/**
	 * Canvas bounds of a text block after its rotation and translation. Other transform kinds do
	 * not affect the result.
	 */
	public static Rect getRotatedBounds(TextBlock textBlock)
	{
		Point point = new Point(textBlock.getCanvasLeft(), textBlock.getCanvasTop());
		Rect rect = new Rect(point.getX(), point.getY(), textBlock.getActualWidth(), textBlock.getActualHeight());

		Transform renderTransform = textBlock.getRenderTransform();
		if (renderTransform == null)
		{
		    // With no render transform, this is the unrotated layout box.
		    return rect;
		}

		double degrees = 0.0;  /// = 0 unless rotation transform used.
		double deltaX = 0.0;   ///
		double deltaY = 0.0;   ///
		RotateTransform t = null;  /// will be null if no rotation transform used.
		/// because rotate transform 
		/// may have been combined in 
		/// a TransformGroup with other 
		/// transformations, check to 
		/// see if the render transform 
		/// happens to be that 
		/// TransformGroup.  Loop through 
		/// the transformations looking 
		/// for a rotation.
		if (Caster.dynamicCast(renderTransform, RotateTransform.class) != null)
		{
			t = Caster.dynamicCast(renderTransform, RotateTransform.class);
			degrees = t.getAngle();
		}
		else if (Caster.dynamicCast(renderTransform, TransformGroup.class) != null)
		{
			TransformGroup tg = Caster.dynamicCast(renderTransform, TransformGroup.class);
			IEnumerator__1<Transform> en = tg.getChildren().getEnumerator();
			// Inside a group, the last rotation and the last translation found are the ones used.
			while (en.moveNext())
			{
				Transform child = en.getCurrent();
				if (Caster.dynamicCast(child, RotateTransform.class) != null)
				{
					t = Caster.dynamicCast(child, RotateTransform.class);
					degrees = t.getAngle();
				}
				if (Caster.dynamicCast(child, TranslateTransform.class) != null)
				{
					TranslateTransform tt = Caster.dynamicCast(child, TranslateTransform.class);
					deltaX = tt.getX();
					deltaY = tt.getY();
				}
			}
		}

		if (t != null)
		{
			// Rotates about the transform's own center, then the translation is added afterwards.
			rect = RectUtil.rotateAboutPoint(rect, t.getCenterX(), t.getCenterY(), degrees);
		}
		// The deltas are nonzero only when they come from a TransformGroup child.
		rect.setX(rect._x + deltaX);
		rect.setY(rect._y + deltaY);
		return rect;
	}
}
