/*
 * Gives each view a transition start delay based on its distance from an epicenter, so views
 * farther away start later; for disappearing views the delay is negative. The epicenter is the
 * transition's own, or else the scene root's on-screen centre. The distance is divided by the
 * root's diagonal and scaled by duration over propagationSpeed.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public class CircularPropagation extends TransitionPropagation
{
	// The speed at which the transition's end values appear to propagate. A larger propagationSpeed
	// therefore means a faster transition.
	public float propagationSpeed = 3.0f;
	@Override
	public long getStartDelay(ViewGroup sceneRoot, Transition transition,
		TransitionValues startValues, TransitionValues endValues)
	{
		if (startValues == null && endValues == null)
		{
			return 0;
		}

		int directionMultiplier = 1;
		TransitionValues positionValues = endValues;
		// With no end values, or a start visibility of 0, the sign flips and the start position is
		// measured instead.
		if (endValues == null || getViewVisibility(startValues) == 0)
		{
			directionMultiplier = -1;
			positionValues = startValues;
		}
		// 获取开始转场动画的View位置
		int viewX = getViewX(positionValues);
		int viewY = getViewY(positionValues);
		Rect epicenter = transition.getEpicenter();
		int epicenterX;
		int epicenterY;
		if (epicenter != null)
		{
			epicenterX = epicenter.centerX();
			epicenterY = epicenter.centerY();
		}
		else
		{
			int[] loc = new int[2];
			sceneRoot.getLocationOnScreen(loc);
			epicenterX = Math.round(loc[0] + (sceneRoot.getWidth() / 2) + sceneRoot.getTranslationX());
			epicenterY = Math.round(loc[1] + (sceneRoot.getHeight() / 2) + sceneRoot.getTranslationY());
		}

		float distance = distance(viewX, viewY, epicenterX, epicenterY);
		float maxDistance = distance(0, 0, sceneRoot.getWidth(), sceneRoot.getHeight());
		// 计算相对距离。
		float distanceFraction = distance / maxDistance;

		long duration = transition.getDuration();
		if (duration < 0)
		{
			// 如果运行过程没有设置duration，默认300毫秒。
			duration = 300;
		}
		// 计算开始延迟
		return Math.round(duration * directionMultiplier / propagationSpeed * distanceFraction);
	}

	public void setPropagationSpeed(float propagationSpeed)
	{
		// Zero is rejected because getStartDelay divides by this speed.
		if (propagationSpeed == 0)
		{
			throw new IllegalArgumentException("propagationSpeed may not be 0");
		}
		this.propagationSpeed = propagationSpeed;
	}

	/**
	 * 计算Transition开始转场动画的起始点距离中心点（无论是容器sceneRoot中心点还是getEpicenter方法设定的中心点）的距离。
	 */
	public static float distance(float x1, float y1, float x2, float y2)
	{
		float x = x2 - x1;
		float y = y2 - y1;
		return (float) Math.sqrt((x * x) + (y * y));
	}
}
