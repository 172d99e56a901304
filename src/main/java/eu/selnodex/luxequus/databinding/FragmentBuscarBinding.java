/*
 * Holds typed references to the views of the fragment_buscar layout: a LinearLayout root
 * containing a ViewPager and a TabLayout. Callers either inflate the layout through one of the
 * inflate overloads, which all end in bind, or pass an already inflated root to bind directly.
 * bind resolves both children by id and builds the immutable holder, or throws if either is
 * absent.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import eu.selnodex.luxequus.R;

public final class FragmentBuscarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager paginadorBusqueda;

  @NonNull
  public final TabLayout tabs;

  private FragmentBuscarBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager paginadorBusqueda, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.paginadorBusqueda = paginadorBusqueda;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuscarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuscarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent supply layout parameters while
    // attachment is decided here. When attachToParent is true, parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_buscar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuscarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.paginadorBusqueda;
      ViewPager paginadorBusqueda = rootView.findViewById(id);
      if (paginadorBusqueda == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      return new FragmentBuscarBinding((LinearLayout) rootView, paginadorBusqueda, tabs);
    }
    // id still holds the lookup that failed, so if only tabs is absent the message names the tabs
    // resource rather than paginadorBusqueda.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
