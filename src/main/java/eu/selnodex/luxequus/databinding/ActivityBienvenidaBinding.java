/*
 * Holds direct references to the views of the activity_bienvenida layout, whose root is a
 * ConstraintLayout, with no data binding involved. inflate creates the layout and passes it to
 * bind. bind looks up each required view by id in a fixed order and builds the instance only when
 * all eight are found. The first failed lookup stops the search and raises a NullPointerException
 * naming that view's resource.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import eu.selnodex.luxequus.R;

public final class ActivityBienvenidaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deslizar;

  @NonNull
  public final TextView idioma;

  @NonNull
  public final TextView iniciarSesion;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ViewPager paginador;

  @NonNull
  public final LinearLayout puntos;

  @NonNull
  public final TextView registrarse;

  @NonNull
  public final TextView verApp;

  private ActivityBienvenidaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deslizar,
      @NonNull TextView idioma, @NonNull TextView iniciarSesion,
      @NonNull LinearLayout linearLayout, @NonNull ViewPager paginador,
      @NonNull LinearLayout puntos, @NonNull TextView registrarse, @NonNull TextView verApp) {
    this.rootView = rootView;
    this.deslizar = deslizar;
    this.idioma = idioma;
    this.iniciarSesion = iniciarSesion;
    this.linearLayout = linearLayout;
    this.paginador = paginador;
    this.puntos = puntos;
    this.registrarse = registrarse;
    this.verApp = verApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBienvenidaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller must add the returned root to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBienvenidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added afterwards, so
    // parent must then be non-null or the addView call throws.
    View root = inflater.inflate(R.layout.activity_bienvenida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBienvenidaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking the result, so breaking out of this block leaves
    // id naming the view that was not found. For example, if idioma is absent, id holds
    // R.id.idioma and the six lookups after it are never made.
    missingId: {
      id = R.id.deslizar;
      TextView deslizar = rootView.findViewById(id);
      if (deslizar == null) {
        break missingId;
      }

      id = R.id.idioma;
      TextView idioma = rootView.findViewById(id);
      if (idioma == null) {
        break missingId;
      }

      id = R.id.iniciarSesion;
      TextView iniciarSesion = rootView.findViewById(id);
      if (iniciarSesion == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.paginador;
      ViewPager paginador = rootView.findViewById(id);
      if (paginador == null) {
        break missingId;
      }

      id = R.id.puntos;
      LinearLayout puntos = rootView.findViewById(id);
      if (puntos == null) {
        break missingId;
      }

      id = R.id.registrarse;
      TextView registrarse = rootView.findViewById(id);
      if (registrarse == null) {
        break missingId;
      }

      id = R.id.verApp;
      TextView verApp = rootView.findViewById(id);
      if (verApp == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityBienvenidaBinding((ConstraintLayout) rootView, deslizar, idioma,
          iniciarSesion, linearLayout, paginador, puntos, registrarse, verApp);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
