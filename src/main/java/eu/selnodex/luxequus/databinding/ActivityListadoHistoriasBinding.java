/*
 * Gives typed access to the views of the activity_listado_historias layout. inflate builds the
 * view tree and passes it to bind, which looks up four child views by id and stores them, with the
 * ConstraintLayout root, in final fields. Callers use getRoot as the content view and the public
 * fields to reach the RecyclerView and the other three views without further lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityListadoHistoriasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contenedorNoHistorias;

  @NonNull
  public final View include;

  @NonNull
  public final TextView noHistorias;

  @NonNull
  public final RecyclerView rvHistorias;

  private ActivityListadoHistoriasBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contenedorNoHistorias, @NonNull View include,
      @NonNull TextView noHistorias, @NonNull RecyclerView rvHistorias) {
    this.rootView = rootView;
    this.contenedorNoHistorias = contenedorNoHistorias;
    this.include = include;
    this.noHistorias = noHistorias;
    this.rvHistorias = rvHistorias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListadoHistoriasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListadoHistoriasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without attaching the view; attaching is done by hand below, so bind always receives the new
    // root itself.
    View root = inflater.inflate(R.layout.activity_listado_historias, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListadoHistoriasBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the last lookup, so a break leaves it naming the first view that
    // was not found, and that name goes into the exception below.
    missingId: {
      id = R.id.contenedorNoHistorias;
      LinearLayout contenedorNoHistorias = rootView.findViewById(id);
      if (contenedorNoHistorias == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }

      id = R.id.no_historias;
      TextView noHistorias = rootView.findViewById(id);
      if (noHistorias == null) {
        break missingId;
      }

      id = R.id.rvHistorias;
      RecyclerView rvHistorias = rootView.findViewById(id);
      if (rvHistorias == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityListadoHistoriasBinding((ConstraintLayout) rootView,
          contenedorNoHistorias, include, noHistorias, rvHistorias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
