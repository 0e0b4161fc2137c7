package com.lorvotor.controls;

/**
 * Runs keyed animations on the ticks of a tick provider. Each tick gives every animation its eased
 * progress from 0 to 1; the last update is marked completing and the animation then ends. Adding
 * an animation under a key in use replaces the running one.
 */
public class AnimationManager
{
	private ITickProvider _tickProvider;
	private Dictionary__2<String, Animation> _animations = new Dictionary__2<String, Animation>(new TypeInfo(String.class), new TypeInfo(Animation.class));

	private static class Animation
	{
		long start;
		int duration;
		Action__2<Double, AnimationState> update;
		Func__2<Double, Double> easing;
	}

	public AnimationManager(ITickProvider tickProvider)
	{
		_tickProvider = tickProvider;
	}

	/**
	 * The owner names who started the animation; only the key identifies it.
	 */
	public void addAnimation(String key, Object owner, int duration, Action__2<Double, AnimationState> update, Func__2<Double, Double> easing)
	{
		Animation animation = new Animation();
		animation.start = _tickProvider.getCurrentTime();
		animation.duration = duration;
		animation.update = update;
		animation.easing = easing;
		_animations.setItem(key, animation);
		_tickProvider.start(new Action(this, "AnimationManager.tick")
		{
			@Override
			public void invoke()
			{
				tick();
			}
		});
	}

	/**
	 * Stops every animation where it is.
	 */
	public void clear()
	{
		_animations.clear();
		_tickProvider.stop();
	}

	private void tick()
	{
		long now = _tickProvider.getCurrentTime();
		IEnumerator__1<String> keys = _animations.getKeys().getEnumerator();
		while (keys.moveNext())
		{
			String key = keys.getCurrent();
			if (!_animations.containsKey(key))
			{
				continue;
			}
			Animation animation = _animations.getItem(key);
			double progress = animation.duration <= 0 ? 1 : Math.min(1, (now - animation.start) / (double) animation.duration);
			AnimationState state = new AnimationState();
			state.setIsCompleting(progress >= 1);
			if (progress >= 1)
			{
				_animations.removeKey(key);
			}
			double eased = animation.easing == null ? progress : animation.easing.invoke(progress);
			animation.update.invoke(eased, state);
		}
		if (_animations.getCount() == 0)
		{
			_tickProvider.stop();
		}
	}
}
