/*
 * Resolves the app's data-binding layouts to their generated binding classes, in both directions.
 * getDataBinder turns a layout resource id into a name through nombreLayout. It then checks that
 * the root view's tag is "layout/<name>_0" and builds the binding for that name. getLayoutId goes
 * the other way, from a tag to the id. convertBrIdToString reads variable names by index from
 * BR_NOMBRES, and collectDependencies gives the merged mapper the base-adapters mapper so that
 * library's layouts resolve as well.
 */
package eu.selnodex.luxequus;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.selnodex.luxequus.databinding.ActivityActualizarUsuarioBindingImpl;
import eu.selnodex.luxequus.databinding.ActivityCaballoDetailBindingImpl;
import eu.selnodex.luxequus.databinding.ActivityPerfilCaballoBindingImpl;
import eu.selnodex.luxequus.databinding.ActivityUsuarioDetailBindingImpl;
import eu.selnodex.luxequus.databinding.FormularioCaballoBindingImpl;
import eu.selnodex.luxequus.databinding.FragmentPerfilUsuarioBindingImpl;
import eu.selnodex.luxequus.databinding.ItemComentarioBindingImpl;
import eu.selnodex.luxequus.databinding.ItemPublicacionBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each data-binding layout of the app to its binding class. The root view of such a layout
 * carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Variable ids as the binding classes use them; the index is the id.
  private static final String[] BR_NOMBRES = {"_all", "caballo", "comentario", "incluirAltura",
      "modificando", "publicacion", "usuario"};

  /**
   * Only the eight layouts listed here resolve; any other id yields null, which getDataBinder
   * returns as it is, leaving the id to the other mappers.
   */
  private static String nombreLayout(int layoutId) {
    if (layoutId == R.layout.activity_actualizar_usuario) return "activity_actualizar_usuario";
    if (layoutId == R.layout.activity_caballo_detail) return "activity_caballo_detail";
    if (layoutId == R.layout.activity_perfil_caballo) return "activity_perfil_caballo";
    if (layoutId == R.layout.activity_usuario_detail) return "activity_usuario_detail";
    if (layoutId == R.layout.formulario_caballo) return "formulario_caballo";
    if (layoutId == R.layout.fragment_perfil_usuario) return "fragment_perfil_usuario";
    if (layoutId == R.layout._item_comentario) return "_item_comentario";
    if (layoutId == R.layout._item_publicacion) return "_item_publicacion";
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String nombre = nombreLayout(layoutId);
    if (nombre == null) {
      return null;
    }
    Object tag = view.getTag();
    // A view from a different layout, or one with no tag, fails here instead of being bound to the
    // wrong class; e.g. the id formulario_caballo with the tag "layout/formulario_caballo_0"
    // passes.
    if (!("layout/" + nombre + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + nombre + " is invalid. Received: " + tag);
    }
    switch (nombre) {
      case "activity_actualizar_usuario": return new ActivityActualizarUsuarioBindingImpl(component, view);
      case "activity_caballo_detail": return new ActivityCaballoDetailBindingImpl(component, view);
      case "activity_perfil_caballo": return new ActivityPerfilCaballoBindingImpl(component, view);
      case "activity_usuario_detail": return new ActivityUsuarioDetailBindingImpl(component, view);
      case "formulario_caballo": return new FormularioCaballoBindingImpl(component, view);
      case "fragment_perfil_usuario": return new FragmentPerfilUsuarioBindingImpl(component, view);
      case "_item_comentario": return new ItemComentarioBindingImpl(component, view);
      // The name was already matched by nombreLayout, so the default branch can only be
      // "_item_publicacion".
      default: return new ItemPublicacionBindingImpl(component, view);
    }
  }

  // None of these layouts has a <merge> root.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A view without a tag is not a binding root; 0 tells the caller that no layout matched, as it
    // does for any unknown tag below.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_actualizar_usuario_0": return R.layout.activity_actualizar_usuario;
      case "layout/activity_caballo_detail_0": return R.layout.activity_caballo_detail;
      case "layout/activity_perfil_caballo_0": return R.layout.activity_perfil_caballo;
      case "layout/activity_usuario_detail_0": return R.layout.activity_usuario_detail;
      case "layout/formulario_caballo_0": return R.layout.formulario_caballo;
      case "layout/fragment_perfil_usuario_0": return R.layout.fragment_perfil_usuario;
      case "layout/_item_comentario_0": return R.layout._item_comentario;
      case "layout/_item_publicacion_0": return R.layout._item_publicacion;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside the table give null instead of throwing; e.g. 6 gives "usuario" and 7 gives
    // null.
    return localId >= 0 && localId < BR_NOMBRES.length ? BR_NOMBRES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters library mapper is the single dependency, and the merged mapper adds it
    // next to this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
