package eu.selnodex.luxequus.adapters.historia.historias
