/*
 * Static helpers that build nineoldandroids animators and wire them to update or end listeners
 * defined elsewhere in the package, plus direct setters for alpha, scale and translation. Range
 * methods wrap their two endpoints into an array and pass it to the array form, which animates
 * those raw values. The "To" variants instead animate 0 to 1, and their listener blends each view
 * from its current value toward a target. Zero-duration animators carry only an end listener, so
 * their only effect is that listener's work when they end. Only startRepeatingFade and blink start
 * anything; every other builder returns its animator unstarted.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import com.rendalia.lockbooster.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.Collection;

public class AnimationUtils2
{
  /**
   * Every builder here uses this one instance. IdentityInterpolator returns its input, so values
   * move at constant speed between keyframes.
   */
  static final Interpolator linearInterpolator = new IdentityInterpolator();

  public static Interpolator getLinearInterpolator()
  {
    return linearInterpolator;
  }

  /**
   * The given interpolators are wrapped in a CompositeInterpolator, which decides how they
   * combine.
   */
  public static final Interpolator sequenceInterpolator(Interpolator... xs)
  {
    return new CompositeInterpolator(xs);
  }

  /**
   * Plain float division: a zero divisor gives Infinity, or NaN for 0/0, rather than an exception.
   */
  static float divide(float x, float y)
  {
    return x / y;
  }

  /**
   * The animators are grouped to start together, and the caller starts the returned set.
   */
  public static AnimatorSet playTogether(Collection<Animator> animations)
  {
    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(AnimationUtils2.getLinearInterpolator());
    animatorSet.playTogether(animations);
    return animatorSet;
  }


  public static AnimatorSet playAllTogether(Animator... animations)
  {
    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(AnimationUtils2.getLinearInterpolator());
    animatorSet.playTogether(animations);
    return animatorSet;
  }

  /**
   * The children run one after another in argument order, each starting when the previous one
   * ends.
   */
  public static AnimatorSet playSequentially(Animator... components)
  {
    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(AnimationUtils2.getLinearInterpolator());
    animatorSet.playSequentially(components);
    return animatorSet;
  }

  /**
   * A bare 0-to-1 driver with no listeners, for callers that attach their own update listener and
   * map the fraction to a property.
   */
  public static ValueAnimator createAnimator(long durationMillis)
  {
    final ValueAnimator result = ValueAnimator.ofFloat(0, 1);
    result.setDuration(durationMillis);
    result.setInterpolator(getLinearInterpolator());
    return result;
  }

  /**
   * Example: (300, 0.5f, 1f, v) animates the scale of v from 0.5 to 1 over 300 ms, with both axes
   * getting the same value.
   */
  public static ValueAnimator animateScaleRange(
    long duration,
    float startValue, float endValue,
    View... components)
  {
    return animateScale(duration, new float[]{startValue, endValue}, components);
  }

  /**
   * Unlike animateScale, each view's start scale is read from its scaleX on the first frame. Views
   * at different scales therefore all reach endScale together.
   */
  public static ValueAnimator animateScaleTo(
    long duration,
    float endScale,
    View... components)
  {
    final ValueAnimator result = ValueAnimator.ofFloat(0, 1);
    result.setDuration(duration);
    result.setInterpolator(getLinearInterpolator());
    result.addUpdateListener(new ScaleToUpdateListener(components, endScale));
    return result;

  }

  /**
   * Keyframe form: values such as {1, 1.2f, 1} are spread evenly over the duration, and each
   * frame's value goes to both scale axes of every view.
   */
  public static ValueAnimator animateScale(
    long duration,
    float[] values,
    View... components)
  {
    final ValueAnimator animation = ValueAnimator.ofFloat(values);
    animation.setDuration(duration);
    animation.setInterpolator(getLinearInterpolator());
    animation.addUpdateListener(new ScaleArrayUpdateListener(components));
    return animation;
  }

  /**
   * Null entries are skipped. scaleX and scaleY always get the same value.
   */
  public static void setScale(float scale, View... components)
  {
    for (View component : components)
    {
      if (component != null)
      {
        ViewHelper.setScaleX(component, scale);
        ViewHelper.setScaleY(component, scale);
      }
    }
  }

  public static ValueAnimator animateTranslateYRange(
    long duration,
    float startValue, float endValue,
    View... components)
  {
    return animateTranslateY(duration, new float[]{startValue, endValue}, components);
  }

  public static void translateY(float value, View... components)
  {
    for (View component : components)
    {
      if (component != null)
      {
        ViewHelper.setTranslationY(component, value);
      }
    }
  }

  public static void setPivotX(View component, float x)
  {
    ViewHelper.setPivotX(component, x);
  }

  /**
   * Returns whether a cancel was issued. A null or idle animator returns false and is left
   * untouched.
   */
  public static boolean cancelIfRunning(Animator animation)
  {
    final boolean isAnimating = animation != null && animation.isRunning();

    if (isAnimating)
    {
      animation.cancel();
    }
    return isAnimating;
  }

  public static ValueAnimator animateAlphaRange(
    long duration,
    float startAlpha,
    float endAlpha,
    View... components)
  {
    return animateAlpha(duration, new float[]{startAlpha, endAlpha}, components);
  }

  /**
   * Animates 0 to 1 and lets TranslateYToUpdateListener blend each view from the translationY it
   * has on the first frame to endY.
   */
  public static ValueAnimator animateTranslateYTo(
    long duration,
    float endY,
    View... components)
  {
    final ValueAnimator associatedValue = ValueAnimator.ofFloat(0f, 1f);
    associatedValue.setDuration(duration);
    associatedValue.setInterpolator(getLinearInterpolator());
    associatedValue.addUpdateListener(new TranslateYToUpdateListener(components, endY));
    return associatedValue;
  }

  public static ValueAnimator animateAlpha(
    long duration,
    float[] values,
    View... components)
  {
    final ValueAnimator associatedValue = ValueAnimator.ofFloat(values);
    associatedValue.setDuration(duration);
    associatedValue.setInterpolator(getLinearInterpolator());
    associatedValue.addUpdateListener(new AlphaArrayUpdateListener(components));
    return associatedValue;
  }

  public static void setPivotY(View component, float y)
  {
    ViewHelper.setPivotY(component, y);
  }

  public static void setAlpha(float value, View... components)

  {
    for (View component : components)
    {
      if (component != null)
      {
        ViewHelper.setAlpha(component, value);
      }
    }
  }

  public static ValueAnimator animateTranslateXRange(
    long duration,
    float startValue,
    float endValue,
    View... components)
  {
    return animateTranslateX(duration, new float[]{startValue, endValue}, components);
  }

  public static void translateX(float value, View... components)
  {
    for (View component : components)
    {
      if (component != null)
      {
        ViewHelper.setTranslationX(component, value);
      }
    }
  }

  public static ValueAnimator animateTranslateX(
    long duration,
    float[] values,
    View... components)
  {
    final ValueAnimator animation = ValueAnimator.ofFloat(values);
    animation.setDuration(duration);
    animation.setInterpolator(getLinearInterpolator());
    animation.addUpdateListener(new TranslationXUpdateListener(components));
    return animation;
  }

  public static ValueAnimator animateTranslateY(
    long duration,
    float[] values,
    View... components)
  {
    final ValueAnimator animation = ValueAnimator.ofFloat(values);
    animation.setDuration(duration);
    animation.setInterpolator(getLinearInterpolator());
    animation.addUpdateListener(new TranslationYArrayUpdateListener(components));
    return animation;

  }

  /**
   * The endpoints become a two-keyframe array for animateLinear, which hands each frame value to
   * RotationUpdateListener.
   */
  public static ValueAnimator animateLinearRange(
    long duration,
    float startRotation,
    float endRotation,
    View... components)
  {
    return animateLinear(duration, new float[]{startRotation, endRotation}, components);
  }

  public static ValueAnimator animateLinear(
    long duration,
    float[] rotations,
    View... components)
  {
    final ValueAnimator animation = ValueAnimator.ofFloat(rotations);
    animation.setDuration(duration);
    animation.setInterpolator(getLinearInterpolator());
    animation.addUpdateListener(new RotationUpdateListener(components));
    return animation;

  }

  public static ValueAnimator animateSequenceRange(
    long duration,
    float startRotation,
    float endRotation,
    View... components)
  {
    return animateSequence(duration, new float[]{startRotation, endRotation}, components);
  }

  /**
   * SpinUpdateListener receives the duration as well as the views.
   */
  public static ValueAnimator animateSequence(long duration,
                                              float[] rotations,
                                              View... components)
  {
    final ValueAnimator animation = ValueAnimator.ofFloat(rotations);
    animation.setDuration(duration);
    animation.setInterpolator(getLinearInterpolator());
    animation.addUpdateListener(new SpinUpdateListener(duration, components));
    return animation;

  }

  /**
   * With zero duration the animator ends at once, so its only effect is the VisibleOnEnd listener
   * acting on the component.
   */
  public static ValueAnimator createHideAnimator(final View component)
  {
    final ValueAnimator result = ValueAnimator.ofFloat(0, 1);
    result.setDuration(0);
    result.setInterpolator(getLinearInterpolator());
    result.addListener(new VisibleOnEnd(component));
    return result;
  }

  /**
   * Fades the children img_0, img_1 and img_2 through StaggeredFadeListener over a 3 s cycle and
   * starts at once. repeat goes to setRepeatCount, so 2 plays three cycles in all. Unlike the
   * other builders it sets no interpolator, so the library default applies. An exception anywhere
   * in setup returns null.
   */
  public static ValueAnimator startRepeatingFade(View component, boolean fadeIn, int repeat)
  {
    try
    {
      // Collect the three image views.
      final View[] images = {component.findViewById(R.id.img_0), component
        .findViewById(R.id.img_1), component.findViewById(R.id.img_2)};

      // Hide all views.
      for (View image : images)
      {
        // All three children start at alpha 0 before the first frame.
        ViewHelper.setAlpha(image, 0);
      }

      // Make the host component visible.
      component.setVisibility(View.VISIBLE);

      final ValueAnimator result = ValueAnimator.ofFloat(0, 1);
      result.setRepeatCount(repeat);
      result.setDuration(3 * 1000);
      float initialOffsetDp = 30;
      // The 30 dp offset is converted to pixels so the listener gets the same physical distance on
      // any screen density.
      float initialOffset = ScreenUtils.dpToPx(initialOffsetDp);
      result.addUpdateListener(new StaggeredFadeListener(images, fadeIn, initialOffset));
      result.addListener(new RepeatingFadeNoOpListener());
      result.start();
      return result;
    }
    catch (Exception e)
    {
      // No animation when the views cannot be set up.
    }
    return null;
  }

  /**
   * The only listener is a RunOnEnd built from the runnable. Placed in playSequentially, it fires
   * after the preceding animators end.
   */
  public static ValueAnimator runAfterAnimation(final Runnable runnable)
  {
    final ValueAnimator result = ValueAnimator.ofFloat(0, 1);
    result.setDuration(0);
    result.setInterpolator(getLinearInterpolator());
    result.addListener(new RunOnEnd(runnable));
    return result;
  }

  static void translate(View component, float value, boolean isVertical)
  {
    if (isVertical)
    {
      ViewHelper.setTranslationY(component, value);
    }
    else
    {
      ViewHelper.setTranslationX(component, value);
    }
  }

  /**
   * An alpha of exactly 0 also makes the view INVISIBLE. Any other value, even 0.01, makes it
   * VISIBLE.
   */
  public static void setAlphaVisible(View component, float value)
  {
    if (component != null)
    {
      ViewHelper.setAlpha(component, value);
      component.setVisibility(value == 0 ? View.INVISIBLE : View.VISIBLE);
    }
  }

  /**
   * Four 100 ms steps run in sequence, so the blink takes about 400 ms. Each step acts only in its
   * end listener, and the listeners get, in order, colorPushedId, colorNormalId, colorPushedId,
   * colorNormalId.
   */
  public static void blink(final View component, final int colorNormalId, final int colorPushedId)
  {
    ValueAnimator alphaToColor2 = ValueAnimator.ofFloat(0, 1).setDuration(100);
    alphaToColor2.addListener(new BackgroundResourceOnEnd(component, colorPushedId));


    ValueAnimator alphaToColor1 = ValueAnimator.ofFloat(0, 1).setDuration(100);
    alphaToColor1.addListener(new BackgroundResourceOnEndB(component, colorNormalId));


    ValueAnimator alphaToColor3 = ValueAnimator.ofFloat(0, 1).setDuration(100);
    alphaToColor3.addListener(new BackgroundResourceOnEndC(component, colorPushedId));

    ValueAnimator alphaToColor4 = ValueAnimator.ofFloat(0, 1).setDuration(100);
    alphaToColor4.addListener(new BackgroundResourceOnEndD(component, colorNormalId));

    AnimatorSet colorAnimCombo = new AnimatorSet();
    colorAnimCombo.playSequentially(alphaToColor2, alphaToColor1, alphaToColor3, alphaToColor4);
    colorAnimCombo.start();
  }

  /**
   * Cancels first, then hides. Either argument may be null and is then skipped.
   */
  public static void cancelAndHide(View component, ValueAnimator animation)
  {
    if (animation != null)
    {
      animation.cancel();
    }
    if (component != null)
    {
      component.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Same test as cancelIfRunning, but nothing is cancelled.
   */
  public static boolean isAnimating(Animator animation)
  {
    return animation != null && animation.isRunning();
  }

  /**
   * The "To" listeners fill their start arrays with NaN to mark each slot as not yet captured.
   */
  public static void fillArray(float[] array, float value)
  {
    for (int i = 0; i < array.length; i++)
    {
      array[i] = value;
    }
  }
}
