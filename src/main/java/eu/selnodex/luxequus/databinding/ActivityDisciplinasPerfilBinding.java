/*
 * Gives typed access to the activity_disciplinas_perfil layout, whose root must be a LinearLayout,
 * and its single required child lista_disciplinas. Either inflate overload builds the tree and
 * passes its root to bind. bind finds the child by id and then returns an instance holding the
 * root and the child, or throws a NullPointerException naming the id that was absent.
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

public final class ActivityDisciplinasPerfilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listaDisciplinas;

  private ActivityDisciplinasPerfilBinding(@NonNull LinearLayout rootView,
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
  public static ActivityDisciplinasPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisciplinasPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it. Passing parent
    // with attach false lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_disciplinas_perfil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisciplinasPerfilBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips construction and falls through to the error path.
    missingId: {
      id = R.id.lista_disciplinas;
      // findViewById casts the result, so a matching id on a view that is not a LinearLayout
      // throws ClassCastException.
      LinearLayout listaDisciplinas = rootView.findViewById(id);
      if (listaDisciplinas == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type fails here.
      return new ActivityDisciplinasPerfilBinding((LinearLayout) rootView, listaDisciplinas);
    }
    // getResourceName returns the package:type/name form shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
