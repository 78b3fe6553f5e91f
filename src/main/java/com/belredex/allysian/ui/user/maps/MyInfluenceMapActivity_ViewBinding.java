/*
 * Binds views from MyInfluenceMapActivity's layout into the activity's fields and wires three
 * click handlers, then undoes all of it in unbind. The constructor looks up each required view by
 * id under a source view, casts it to the field's type, and attaches debouncing listeners that
 * call onAgendaClick, onFilterClick and onCloseClick on the activity. The target and the three
 * clickable views are kept so that unbind can null the activity's fields and detach those
 * listeners. unbind may run only once after construction; a second call throws.
 */
package com.belredex.allysian.ui.user.maps;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.belredex.allysian.R;

public class MyInfluenceMapActivity_ViewBinding implements Unbinder {
  private MyInfluenceMapActivity target;

  private View llLabelHeaderView;

  private View ivFilterView;

  private View ivCloseView;

  public MyInfluenceMapActivity_ViewBinding(MyInfluenceMapActivity target) {
    // The decor view covers the whole window, so the activity's content must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfluenceMapActivity_ViewBinding(final MyInfluenceMapActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // The header is both a field and a click target, so it is found untyped and then cast; the
    // description names both uses so a lookup failure says what needed it.
    view = Utils.findRequiredView(source, R.id.llLabelHeader, "field 'llLabelHeader' and method 'onAgendaClick'");
    target.llLabelHeader = Utils.castView(view, R.id.llLabelHeader, "field 'llLabelHeader'", LinearLayout.class);
    // Held only so unbind can remove the listener from this exact view.
    llLabelHeaderView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgendaClick();
      }
    });
    target.llLabelDescription = Utils.findRequiredViewAsType(source, R.id.llLabelDescription, "field 'llLabelDescription'", LinearLayout.class);
    target.llNormalAct = Utils.findRequiredViewAsType(source, R.id.llNormalAct, "field 'llNormalAct'", LinearLayout.class);
    target.llHighAct = Utils.findRequiredViewAsType(source, R.id.llHighAct, "field 'llHighAct'", LinearLayout.class);
    target.llLowAct = Utils.findRequiredViewAsType(source, R.id.llLowAct, "field 'llLowAct'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvRippleNumber = Utils.findRequiredViewAsType(source, R.id.tvRippleNumber, "field 'tvRippleNumber'", AppCompatTextView.class);
    target.tvSharedNumber = Utils.findRequiredViewAsType(source, R.id.tvSharedNumber, "field 'tvSharedNumber'", AppCompatTextView.class);
    target.tvSignUpsNumber = Utils.findRequiredViewAsType(source, R.id.tvSignUpsNumber, "field 'tvSignUpsNumber'", AppCompatTextView.class);
    // The filter and close icons are click targets only, with no activity field, so no cast is
    // needed.
    view = Utils.findRequiredView(source, R.id.ivFilter, "method 'onFilterClick'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfluenceMapActivity target = this.target;
    // The target is the marker of a live binding; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.llLabelHeader = null;
    target.llLabelDescription = null;
    target.llNormalAct = null;
    target.llHighAct = null;
    target.llLowAct = null;
    target.tvTitle = null;
    target.tvRippleNumber = null;
    target.tvSharedNumber = null;
    target.tvSignUpsNumber = null;

    // Each listener holds the activity through its anonymous class, so detaching them keeps the
    // views from holding the activity after unbind.
    llLabelHeaderView.setOnClickListener(null);
    llLabelHeaderView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
