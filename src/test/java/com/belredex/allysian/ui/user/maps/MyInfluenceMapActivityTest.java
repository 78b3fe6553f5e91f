/*
 * Robolectric test of MyInfluenceMapActivity for logged-in user 1. It checks the title and the
 * ripple, share and sign-up figures once they load. It then checks that the label header toggles
 * its description, the filter hides the high and low activity rows, and close finishes the screen.
 */
package com.belredex.allysian.ui.user.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyInfluenceMapActivityTest extends AppTestCase {

    @Test
    public void opensWithTheFiguresAndEachClickDoesItsPart() {
        logIn(1);
        MyInfluenceMapActivity activity = Robolectric.buildActivity(MyInfluenceMapActivity.class).setup().get();
        assertEquals("My influence", activity.tvTitle.getText().toString());
        await(() -> activity.tvRippleNumber.getText().toString().equals("12 ripples"));
        assertEquals("5 shares", activity.tvSharedNumber.getText().toString());
        assertEquals("2 sign-ups", activity.tvSignUpsNumber.getText().toString());

        // Two plain clicks toggle the description back to hidden; one more, through click(), shows
        // it.
        activity.llLabelHeader.performClick();
        activity.llLabelHeader.performClick();
        assertEquals(View.GONE, activity.llLabelDescription.getVisibility());
        click(activity.llLabelHeader);
        assertEquals(View.VISIBLE, activity.llLabelDescription.getVisibility());
        click(activity.findViewById(R.id.ivFilter));
        assertEquals(View.GONE, activity.llHighAct.getVisibility());
        assertEquals(View.GONE, activity.llLowAct.getVisibility());
        click(activity.findViewById(R.id.ivClose));
        assertTrue(activity.isFinishing());
    }
}
