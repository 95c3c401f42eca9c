package hints

/** A tool hint to show next to a tool button, such as "the bomb is still charging". */
class ToolHintEvent(val type: ToolHintType)
