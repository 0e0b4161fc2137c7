package com.lorvotor.controls;

//$Description(A class for common components to connect xam funnel controller, view and model)
class XamFunnelConnector {

	public XamFunnelConnector(XamFunnelView view, XamFunnelChartImplementation model) {
		//// initialize shared services
		ServiceProvider provider = new ServiceProvider();
		provider.addService("ConfigurationMessages", new MessageChannel());
		provider.addService("RenderingMessages", new MessageChannel());
		provider.addService("InteractionMessages", new MessageChannel());
		provider.addService("ModelUpdateMessages", new MessageChannel());

		//// create controller
		XamFunnelController cont = new XamFunnelController();
		cont.funnelView = view;
		cont.setServiceProvider(provider);
		view.setServiceProvider(provider);
		this._controller = cont;
		this._view = view;

		model.setServiceProvider(provider);
		this._model = model;
		// The model is registered as a service only after it has received the provider.
		provider.addService("Model", _model);

	}

	public void reconnectView(XamFunnelView view) {
		//// disconnect and reconnect the controller's service provider, then attach it to the new view
		this._view = view;
		this._controller.funnelView = view;
		ServiceProvider provider = this._controller.getServiceProvider();
		// Clearing and then restoring the same provider makes the controller drop and pick up its
		// services again before the new view joins that provider.
		this._controller.setServiceProvider(null);
		this._controller.setServiceProvider(provider);
		this._view.setServiceProvider(provider);
	}

	public void disconnectView() {
		//// detach the current view from the service provider
		if (this._view != null) {
			this._view.setServiceProvider(null);
		}
	}

	public XamFunnelController getController() {
		return this._controller;
	}
	private XamFunnelController _controller;

	private XamFunnelView _view;

	private XamFunnelChartImplementation _model;
}
