/*
 * Gives typed access to the activity_print_page layout: a RecyclerView bound as pageRv, a TextView
 * bound as printTv and an appcompat Toolbar, all under a ConstraintLayout root. inflate creates
 * the tree, and bind resolves page_rv, print_tv and toolbar in that order. bind then returns an
 * instance or throws NullPointerException named after the first missing id.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class ActivityPrintPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pageRv;

  @NonNull
  public final TextView printTv;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPrintPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pageRv, @NonNull TextView printTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pageRv = pageRv;
    this.printTv = printTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the root, and the parent is used only
    // for layout params. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_print_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.page_rv;
      RecyclerView pageRv = ViewBindings.findChildViewById(rootView, id);
      if (pageRv == null) {
        break missingId;
      }

      id = R.id.print_tv;
      TextView printTv = ViewBindings.findChildViewById(rootView, id);
      if (printTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityPrintPageBinding((ConstraintLayout) rootView, pageRv, printTv, toolbar);
    }
    // id holds the failing lookup, which getResourceName turns into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
