package eu.selnodex.luxequus.fragments.historia

/**
 * ANTERIOR and SIGUIENTE are distinct codes, 0 and 1, for the two directions.
 */
private const val ANTERIOR = 0
private const val SIGUIENTE = 1
