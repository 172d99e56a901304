/*
 * Gives typed access to the CheckBox and the RadioGroup of the _item_disciplina_configuracion
 * layout. inflate creates the view tree and passes it to bind. bind finds both views by ID and
 * fails fast with a NullPointerException naming the first ID that is absent.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ItemDisciplinaConfiguracionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RadioGroup listaNiveles;

  private ItemDisciplinaConfiguracionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull RadioGroup listaNiveles) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.listaNiveles = listaNiveles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisciplinaConfiguracionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisciplinaConfiguracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to inflate is always false, so a parent only supplies layout
    // parameters and addView does the attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout._item_disciplina_configuracion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisciplinaConfiguracionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkbox first and then lista_niveles; a break leaves id pointing at the view
    // that failed, which the message below reports.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.lista_niveles;
      RadioGroup listaNiveles = rootView.findViewById(id);
      if (listaNiveles == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemDisciplinaConfiguracionBinding((LinearLayout) rootView, checkbox, listaNiveles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
