/*
 * Holds typed references to the views of the activity_chats layout, so callers avoid repeated
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * five required children by id, stopping at the first one it cannot find, and then wraps the root
 * and those children in an instance whose fields never change. A missing child ends in a
 * NullPointerException that names that child's id.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityChatsBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to LinearLayoutCompat, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout llNoChatsContainer;

  @NonNull
  public final View navigationHeader;

  @NonNull
  public final SwipeRefreshLayout recargarPublicaciones;

  @NonNull
  public final RecyclerView rvChats;

  @NonNull
  public final TextView tvNoChats;

  private ActivityChatsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout llNoChatsContainer, @NonNull View navigationHeader,
      @NonNull SwipeRefreshLayout recargarPublicaciones, @NonNull RecyclerView rvChats,
      @NonNull TextView tvNoChats) {
    this.rootView = rootView;
    this.llNoChatsContainer = llNoChatsContainer;
    this.navigationHeader = navigationHeader;
    this.recargarPublicaciones = recargarPublicaciones;
    this.rvChats = rvChats;
    this.tvNoChats = tvNoChats;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while this method decides separately whether to attach. attachToParent true requires a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatsBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it identifies the first view that was
    // not found.
    int id;
    // Lookups run in this order and stop at the first miss. For example, if both rvChats and
    // tvNoChats are absent, only rvChats is reported.
    missingId: {
      id = R.id.ll_NoChatsContainer;
      LinearLayout llNoChatsContainer = rootView.findViewById(id);
      if (llNoChatsContainer == null) {
        break missingId;
      }

      id = R.id.navigationHeader;
      View navigationHeader = rootView.findViewById(id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.recargarPublicaciones;
      // findViewById casts the result to the declared type, so a view with this id but of another
      // class throws ClassCastException instead of being reported as missing.
      SwipeRefreshLayout recargarPublicaciones = rootView.findViewById(id);
      if (recargarPublicaciones == null) {
        break missingId;
      }

      id = R.id.rvChats;
      RecyclerView rvChats = rootView.findViewById(id);
      if (rvChats == null) {
        break missingId;
      }

      id = R.id.tvNoChats;
      TextView tvNoChats = rootView.findViewById(id);
      if (tvNoChats == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new ActivityChatsBinding((LinearLayoutCompat) rootView, llNoChatsContainer,
          navigationHeader, recargarPublicaciones, rvChats, tvNoChats);
    }
    // getResourceName returns the full package:type/name form, which makes the message point at
    // the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
