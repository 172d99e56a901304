/*
 * Holds the label TextView and the RadioButton of the _item_disciplina_radio_derecha layout.
 * inflate creates the view tree and routes it through bind. bind searches the tree for each ID in
 * a fixed order and either builds the holder or reports the first missing ID in a
 * NullPointerException.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ItemDisciplinaRadioDerechaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disciplina;

  @NonNull
  public final RadioButton radioButton;

  private ItemDisciplinaRadioDerechaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView disciplina, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.disciplina = disciplina;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisciplinaRadioDerechaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisciplinaRadioDerechaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the parent, if given, only supplies layout
    // parameters, and addView below requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout._item_disciplina_radio_derecha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisciplinaRadioDerechaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null breaks out with id still naming that view, so the exception
    // message always matches the first absent view rather than the last one tried.
    missingId: {
      id = R.id.disciplina;
      TextView disciplina = rootView.findViewById(id);
      if (disciplina == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type fails here with
      // ClassCastException.
      return new ItemDisciplinaRadioDerechaBinding((LinearLayout) rootView, disciplina,
          radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
