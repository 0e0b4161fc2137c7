/*
 * Renders a Slice through a Path it owns. onInit creates the Path and installs it as the model's
 * content, so it must run before positionSlice or resetSlicePosition, which use the Path directly.
 * positionSlice moves the Path with a translate render transform, and resetSlicePosition removes
 * that transform.
 */
package com.lorvotor.controls;

class SliceView
{
    private Slice _model;
    protected Slice setModel(Slice value)
    {
    	_model = value;
    	return value;
    }
    protected Slice getModel()
    {
    	return _model;
    }

    private Path _slicePath;
    private Path setSlicePath(Path value)
    {
    	_slicePath = value;
    	return value;
    }
    public Path getSlicePath()
    {
    	return _slicePath;
    }

    public SliceView(Slice model)
    {
        setModel(model);
    }

    public void onInit()
    {
        setSlicePath(new Path());
        getModel().setContent(getSlicePath());
    }

    public void onTemplateProvided()
    {
        getModel().createShape();
    }

    public Path fetchSlicePath()
    {
        return getSlicePath();
    }

    public void positionSlice(double x, double y)
    {
    	TranslateTransform transform = new TranslateTransform();
    	transform.setX(x);
    	transform.setY(y);
    	getSlicePath().setRenderTransform(transform);
    }

    public void resetSlicePosition()
    {
    	getSlicePath().setRenderTransform(null);
    }
}
