package com.lorvotor.controls;

/** Decides the width the outer labels of a funnel take. */
interface IOuterLabelWidthDecider
{
	double decideWidth(ObjectColumn labels);
}
