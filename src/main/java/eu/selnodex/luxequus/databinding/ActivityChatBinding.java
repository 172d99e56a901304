/*
 * Holds direct references to the chat screen's views. inflate builds the layout and passes its
 * root to bind, which looks up each required view by ID in a fixed order and stops with a
 * NullPointerException naming the first ID it does not find. barSeparator and navigationHeader are
 * typed as plain View, so any view type with those IDs is accepted. The root must be a
 * LinearLayoutCompat.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

/**
 * Holds the chat views that bind finds; instances are created only through inflate or bind.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout addComment;

  @NonNull
  public final View barSeparator;

  @NonNull
  public final TextView buttonSend;

  @NonNull
  public final EditText etMensaje;

  @NonNull
  public final TextView loader;

  @NonNull
  public final View navigationHeader;

  @NonNull
  public final RecyclerView rvMensajes;

  private ActivityChatBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout addComment, @NonNull View barSeparator,
      @NonNull TextView buttonSend, @NonNull EditText etMensaje, @NonNull TextView loader,
      @NonNull View navigationHeader, @NonNull RecyclerView rvMensajes) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.barSeparator = barSeparator;
    this.buttonSend = buttonSend;
    this.etMensaje = etMensaje;
    this.loader = loader;
    this.navigationHeader = navigationHeader;
    this.rvMensajes = rvMensajes;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view to parent only if asked; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the view that was
    // missing.
    missingId: {
      id = R.id.addComment;
      ConstraintLayout addComment = rootView.findViewById(id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.barSeparator;
      View barSeparator = rootView.findViewById(id);
      if (barSeparator == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      TextView buttonSend = rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.etMensaje;
      EditText etMensaje = rootView.findViewById(id);
      if (etMensaje == null) {
        break missingId;
      }

      id = R.id.loader;
      TextView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.navigationHeader;
      View navigationHeader = rootView.findViewById(id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.rvMensajes;
      RecyclerView rvMensajes = rootView.findViewById(id);
      if (rvMensajes == null) {
        break missingId;
      }

      // Reached only when all seven views exist; a root that is not a LinearLayoutCompat fails the
      // cast.
      return new ActivityChatBinding((LinearLayoutCompat) rootView, addComment, barSeparator,
          buttonSend, etMensaje, loader, navigationHeader, rvMensajes);
    }
    // Turns the missing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
