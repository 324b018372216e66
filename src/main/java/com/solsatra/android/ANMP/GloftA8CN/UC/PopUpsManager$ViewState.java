package com.solsatra.android.ANMP.GloftA8CN.UC;

/**
 * getViewState returns these ints to native code, with -1 meaning there is no view component.
 */
public enum PopUpsManager$ViewState
{
    E_VS_UNDEFINED(-1),
    E_VS_NOT_DOWNLOAD(0),
    E_VS_INVISIBLE(1),
    E_VS_VISIBLE(2);
    private final int value;

    PopUpsManager$ViewState(final int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return value;
    }
}
