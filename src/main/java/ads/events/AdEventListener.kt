package ads.events

/**
 * What a splash ad tells while it loads and shows; the ads' own listener implements it.
 */
interface AdEventListener
