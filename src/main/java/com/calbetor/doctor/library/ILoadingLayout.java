package com.calbetor.doctor.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Label setters take CharSequence, so styled text can be passed as well as plain strings.
 */
public interface ILoadingLayout {

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * Set the drawable used in the loading layout.
     *
     * @param imageDrawable - Drawable to display
     */
    public void setLoadingDrawable(Drawable imageDrawable);

    public void setTextTypeface(Typeface typeface);

    public void setLastUpdatedLabel(CharSequence label);
}
