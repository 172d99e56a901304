/*
 * Binds the activity_disciplinas_configuracion layout, whose root must be a LinearLayout, to its
 * one required child, the LinearLayout with id lista_disciplinas. The inflate overloads create the
 * view tree and hand its root to bind. bind looks up the child and returns a new instance holding
 * both views, or throws a NullPointerException that names the id it could not find.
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

public final class ActivityDisciplinasConfiguracionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listaDisciplinas;

  private ActivityDisciplinasConfiguracionBinding(@NonNull LinearLayout rootView,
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
  public static ActivityDisciplinasConfiguracionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisciplinasConfiguracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Passing parent with attach false still lets the inflater derive layout params from it.
    View root = inflater.inflate(R.layout.activity_disciplinas_configuracion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisciplinasConfiguracionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the error path below, with id still set to the
    // missing view.
    missingId: {
      id = R.id.lista_disciplinas;
      // A view with this id that is not a LinearLayout throws ClassCastException here rather than
      // being reported as missing.
      LinearLayout listaDisciplinas = rootView.findViewById(id);
      if (listaDisciplinas == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the given view is a LinearLayout.
      return new ActivityDisciplinasConfiguracionBinding((LinearLayout) rootView, listaDisciplinas);
    }
    // getResourceName converts the numeric id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
