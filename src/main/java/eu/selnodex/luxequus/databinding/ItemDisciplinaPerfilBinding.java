/*
 * Wraps the _item_disciplina_perfil layout and exposes its title TextView and the niveles
 * LinearLayout. inflate creates the tree and hands it to bind. bind resolves both IDs in turn and
 * returns the holder, or throws with the resource name of whichever ID it could not find.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ItemDisciplinaPerfilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disciplina;

  @NonNull
  public final LinearLayout niveles;

  private ItemDisciplinaPerfilBinding(@NonNull LinearLayout rootView,
      @NonNull TextView disciplina, @NonNull LinearLayout niveles) {
    this.rootView = rootView;
    this.disciplina = disciplina;
    this.niveles = niveles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisciplinaPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisciplinaPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; the parent only provides layout parameters, and
    // attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout._item_disciplina_perfil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisciplinaPerfilBinding bind(@NonNull View rootView) {
    int id;
    // If disciplina is missing, the break happens with id still set to R.id.disciplina, so niveles
    // is never looked up and the error names disciplina.
    missingId: {
      id = R.id.disciplina;
      TextView disciplina = rootView.findViewById(id);
      if (disciplina == null) {
        break missingId;
      }

      id = R.id.niveles;
      LinearLayout niveles = rootView.findViewById(id);
      if (niveles == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemDisciplinaPerfilBinding((LinearLayout) rootView, disciplina, niveles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
