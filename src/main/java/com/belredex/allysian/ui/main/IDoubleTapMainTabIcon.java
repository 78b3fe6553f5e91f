package com.belredex.allysian.ui.main;

/** A main tab's screen, told when its tab icon is tapped twice. */
public interface IDoubleTapMainTabIcon {
    void onDoubleTappedMainTabIcon();
}
