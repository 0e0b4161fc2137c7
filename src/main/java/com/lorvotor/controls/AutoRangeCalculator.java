/*
 * Computes the minimum and maximum a numeric axis should show and returns them through two
 * by-reference holders. Finite user bounds are used as given, and missing ones come from the
 * axis's data range. A zero-width span is widened, and any bound the user did not set is pushed
 * outward to a power of the log base or to a multiple of a tick interval.
 */
package com.lorvotor.controls;

class AutoRangeCalculator {
	private static double getAxisWidth(NumericAxisBaseImplementation target) {
		return target.getViewportRect()._width;
	}

	private static double getAxisHeight(NumericAxisBaseImplementation target) {
		return target.getViewportRect()._height;
	}

	public static void calculateRange(
			NumericAxisBaseImplementation target,
			double userMinimum,
			double userMaximum,
			boolean isLogarithmic,
			int logarithmBase,
			ByRefParam<Double> minimumValue,
			ByRefParam<Double> maximumValue) {
		// Infinity stands in for a missing user bound so that Math.min and Math.max below take the
		// data bound instead; with no axis range, the infinities are written back unchanged.
		minimumValue.value = !Double.isNaN(userMinimum) && !Double.isInfinite(userMinimum)
				? userMinimum
				: Double.POSITIVE_INFINITY;
		maximumValue.value = !Double.isNaN(userMaximum) && !Double.isInfinite(userMaximum)
				? userMaximum
				: Double.NEGATIVE_INFINITY;

		double min = minimumValue.value.doubleValue();
		double max = maximumValue.value.doubleValue();

		if (Double.isInfinite(min) || Double.isInfinite(max)) {
			if (target != null) {
				AxisRange axisRange = target.getAxisRange();
				if (axisRange != null) {
					min = Math.min(min, axisRange.getMinimum());
					max = Math.max(max, axisRange.getMaximum());
				}
			}
		}

		if (!Double.isInfinite(min) && !Double.isInfinite(max)) {
			// An equal, nonzero pair is widened 10% outward, so 5 and 5 become 4.5 and 5.5, and -5
			// and -5 become -5.5 and -4.5.
			if (min == max && min != 0) {
				min *= min > 0 ? 0.9 : 1.1;
				max *= max > 0 ? 1.1 : 0.9;
			}

			if (min == max && min == 0) {
				max = 1;
			}

			// The swap changes only the user values picked below, not min and max.
			if (userMinimum > userMaximum) {
				double temp = userMaximum;
				userMaximum = userMinimum;
				userMinimum = temp;
			}

			double actualMinimum = !Double.isNaN(userMinimum) && !Double.isInfinite(userMinimum)
					? userMinimum
					: min;

			double actualMaximum = !Double.isNaN(userMaximum) && !Double.isInfinite(userMaximum)
					? userMaximum
					: max;

			if (isLogarithmic) {
				// A log scale cannot show zero or negatives, so the minimum becomes 1. If the
				// maximum is 1 or less, it becomes the power of the base at or below the maximum.
				if (actualMinimum <= 0) {
					if (actualMaximum > 1) {
						actualMinimum = 1;
					} else {
						actualMinimum = Math.pow(
								logarithmBase,
								Math.floor(MathHelpers.logBase(actualMaximum, logarithmBase)));
					}
				}

				// Unset bounds snap outward to powers of the base, so data from 3 to 700 in base
				// 10 gives 1 and 1000.
				min = !Double.isNaN(userMinimum) && !Double.isInfinite(userMinimum)
						? actualMinimum
						: Math.pow(
								logarithmBase,
								Math.floor(MathHelpers.logBase(actualMinimum, logarithmBase)));
				max = !Double.isNaN(userMaximum) && !Double.isInfinite(userMaximum)
						? actualMaximum
						: Math.pow(logarithmBase,
								Math.ceil(MathHelpers.logBase(actualMaximum, logarithmBase)));
			} else {
				// The default interval is one tenth of the span's power of ten, so a span of 250
				// gives 10.
				double n = Math.pow(10,
						Math.floor(Math.log10(actualMaximum - actualMinimum)) - 1);

				// Update labels dynamically when axis changes in size.
				double axisResolution = getAxisWidth(target);

				// For YAxis, use the Height as the limit.
				if (Caster.dynamicCast(target, NumericYAxisImplementation.class) != null) {
					axisResolution = getAxisHeight(target);
				}

				// The radius axis has a different scale length:
				// think of it like the value for 0 goes at the center (.5)
				if (Caster.dynamicCast(target, NumericRadiusAxisImplementation.class) != null
						&& axisResolution > 0) {
					double radiusExtentScale = ((NumericRadiusAxisImplementation) target)
							.getActualRadiusExtentScale();
					double innerRadiusExtentScale = ((NumericRadiusAxisImplementation) target)
							.getActualInnerRadiusExtentScale();
					// For a 400 by 300 viewport with scales 0.7 and 0.1, this gives 300 * 0.6 / 2
					// = 90.
					axisResolution = Math.min(getAxisWidth(target), getAxisHeight(target))
							* (radiusExtentScale - innerRadiusExtentScale) / 2;

					// The radius axis can be too small for nice major divisions,
					// so enforce a minimum resolution.
					axisResolution = Math.max(axisResolution, 14.0);
				}

				// If the axis has a resolution we should use nice ticks and
				// labels, and not too many or too few of them.
				if (target != null && axisResolution > 0 && !target.getHasUserMinimum()
						&& !target.getHasUserMaximum()) {
					LinearNumericSnapper snapper = new LinearNumericSnapper(min, max,
							axisResolution);
					n = snapper.getInterval();
				}

				// Unset bounds round outward to multiples of the interval, so with n of 10 a
				// minimum of 3 becomes 0 and a maximum of 253 becomes 260.
				min = (Double.isNaN(userMinimum) || Double.isInfinite(userMinimum))
						&& !Double.isNaN(min) && !Double.isNaN(n) && n != 0 ? n
						* Math.floor(min / n) : actualMinimum;
				max = (Double.isNaN(userMaximum) || Double.isInfinite(userMaximum))
						&& !Double.isNaN(max) && !Double.isNaN(n) && n != 0 ? n
						* Math.ceil(max / n) : actualMaximum;
			}
		}

		minimumValue.value = min;
		maximumValue.value = max;
	}
}
