/*
 * Marker interface that narrows Source to the kind FieldHolder and HolderCreator accept.
 */
package app.tetris.holder

import base.Source

interface FieldSource : Source {

}
