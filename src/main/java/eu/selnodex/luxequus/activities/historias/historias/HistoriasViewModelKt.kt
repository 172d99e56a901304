@file:JvmName("HistoriasViewModelKt")

package eu.selnodex.luxequus.activities.historias.historias

/**
 * Direction values emitted by indiceUsuarioActual.
 */
const val SIGUIENTE = 0
const val ANTERIOR = 1
