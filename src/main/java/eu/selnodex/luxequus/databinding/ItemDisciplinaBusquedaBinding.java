/*
 * Holds direct references to the four child views of the _item_disciplina_busqueda layout. inflate
 * builds the view tree and always hands it to bind. bind looks up each required ID in a fixed
 * order and returns a binding that wraps the root LinearLayout. If an ID is not found, it throws
 * and names the first missing one.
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

public final class ItemDisciplinaBusquedaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desplegable;

  @NonNull
  public final LinearLayout desplegableContainer;

  @NonNull
  public final LinearLayout listaNiveles;

  @NonNull
  public final TextView tvDisciplina;

  private ItemDisciplinaBusquedaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desplegable, @NonNull LinearLayout desplegableContainer,
      @NonNull LinearLayout listaNiveles, @NonNull TextView tvDisciplina) {
    this.rootView = rootView;
    this.desplegable = desplegable;
    this.desplegableContainer = desplegableContainer;
    this.listaNiveles = listaNiveles;
    this.tvDisciplina = tvDisciplina;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisciplinaBusquedaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, and its layout_ attributes have no container
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisciplinaBusquedaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself is never asked to attach, so the parent only supplies layout parameters;
    // attaching happens below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout._item_disciplina_busqueda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisciplinaBusquedaBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the missing ID; for example, an absent lista_niveles leaves id equal to
    // R.id.lista_niveles.
    missingId: {
      id = R.id.desplegable;
      TextView desplegable = rootView.findViewById(id);
      if (desplegable == null) {
        break missingId;
      }

      id = R.id.desplegable_container;
      LinearLayout desplegableContainer = rootView.findViewById(id);
      if (desplegableContainer == null) {
        break missingId;
      }

      id = R.id.lista_niveles;
      LinearLayout listaNiveles = rootView.findViewById(id);
      if (listaNiveles == null) {
        break missingId;
      }

      id = R.id.tv_disciplina;
      TextView tvDisciplina = rootView.findViewById(id);
      if (tvDisciplina == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemDisciplinaBusquedaBinding((LinearLayout) rootView, desplegable,
          desplegableContainer, listaNiveles, tvDisciplina);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
