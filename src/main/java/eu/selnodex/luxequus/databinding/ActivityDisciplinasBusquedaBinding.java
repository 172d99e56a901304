/*
 * Wraps the activity_disciplinas_busqueda layout, whose root must be a LinearLayout, together with
 * its single required child lista_disciplinas. The inflate overloads build the tree from the
 * layout and pass its root to bind. bind looks up that child and either returns a new instance or
 * throws a NullPointerException naming the missing id.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityDisciplinasBusquedaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listaDisciplinas;

  private ActivityDisciplinasBusquedaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listaDisciplinas) {
    this.rootView = rootView;
    this.listaDisciplinas = listaDisciplinas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisciplinasBusquedaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisciplinasBusquedaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    // Passing parent with attach false still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_disciplinas_busqueda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisciplinasBusquedaBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early when the lookup returns null, and the code after it reports
    // id.
    missingId: {
      id = R.id.lista_disciplinas;
      LinearLayout listaDisciplinas = rootView.findViewById(id);
      if (listaDisciplinas == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new ActivityDisciplinasBusquedaBinding((LinearLayout) rootView, listaDisciplinas);
    }
    // getResourceName gives the package:type/name form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
