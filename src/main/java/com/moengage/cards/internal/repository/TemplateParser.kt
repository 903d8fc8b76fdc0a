/*
 * Builds a Template model from one template JSON object, walking from the template to its
 * containers, then to their widgets and to the actions attached to containers and widgets. parse
 * is the only entry point and catches everything beneath it, so a missing required key or an
 * unknown type name in any container or widget makes the whole result null. Actions are handled
 * differently: each is parsed inside its own try, and one that fails is logged and left out while
 * the rest of the template still builds. Style objects are optional and become null when absent.
 */
package com.moengage.cards.internal.repository

import com.moengage.cards.model.Container
import com.moengage.cards.model.Template
import com.moengage.cards.model.Widget
import com.moengage.cards.model.action.Action
import com.moengage.cards.model.action.NavigationAction
import com.moengage.cards.model.enums.ActionType
import com.moengage.cards.model.enums.NavigationType
import com.moengage.cards.model.enums.TemplateType
import com.moengage.cards.model.enums.WidgetType
import com.moengage.cards.model.styles.ButtonStyle
import com.moengage.cards.model.styles.ContainerStyle
import com.moengage.cards.model.styles.ImageStyle
import com.moengage.cards.model.styles.TextStyle
import com.moengage.cards.model.styles.WidgetStyle
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.utils.MoEUtils
import org.json.JSONArray
import org.json.JSONObject

internal class TemplateParser(private val templateJson: JSONObject) {

    private val tag = "Cards_2.0.00_TemplateParser"

    /**
     * Type names are upper-cased before Enum.valueOf, so lower-case JSON names match the enum
     * constants. An unmatched name throws IllegalArgumentException, which is caught here together
     * with any JSONException from deeper calls.
     */
    fun parse(): Template? {
        return try {
            Template(
                type = TemplateType.valueOf(templateJson.getString(TYPE).uppercase()),
                container = getContainerList(templateJson.getJSONArray(CONTAINERS)),
                kvPairs = MoEUtils.jsonToMap(templateJson.optJSONObject(KV_PAIR)).toMap()
            )
        } catch (e: Exception) {
            Logger.e("$tag parse() : ", e)
            null
        }
    }

    /**
     * Keeps the JSON array order; an element that is not an object makes getJSONObject throw,
     * which aborts the whole parse.
     */
    private fun getContainerList(containerJson: JSONArray): List<Container> {
        val containerList = mutableListOf<Container>()
        for (index in 0 until containerJson.length()) {
            val container = containerFromJson(containerJson.getJSONObject(index))
            containerList.add(container)
        }
        return containerList
    }

    /**
     * id, type and widgets are required and throw when missing, while style and actions may be
     * absent.
     */
    private fun containerFromJson(containerJson: JSONObject): Container {

        return Container(
            id = containerJson.getLong(ID),
            type = containerJson.getString(TYPE),
            style = styleFromJson(containerJson.optJSONObject(STYLE)),
            widgetList = widgetsListFromJson(containerJson.getJSONArray(WIDGETS)),
            action = actionListFromJson(containerJson.optJSONArray(ACTIONS))
        )
    }

    /**
     * A style object present without bgColor yields a ContainerStyle with an empty backgroundColor
     * instead of null.
     */
    private fun styleFromJson(styleJson: JSONObject?): ContainerStyle? {
        if (styleJson == null) {
            return null
        }

        return ContainerStyle(
            backgroundColor = styleJson.optString(BACKGROUND_COLOR, "")
        )
    }

    private fun widgetsListFromJson(widgetsArray: JSONArray): MutableList<Widget> {

        val widgetList = mutableListOf<Widget>()

        for (index in 0 until widgetsArray.length()) {
            val widgetJson = widgetsArray.getJSONObject(index)
            val widget = widgetFromJson(widgetJson)

            widgetList.add(widget)
        }

        return widgetList
    }

    private fun widgetFromJson(widgetJson: JSONObject): Widget {

        // The type is resolved first because widgetStyleFromJson needs it to choose which style
        // class to build.
        val widgetType = WidgetType.valueOf(widgetJson.getString(TYPE).uppercase())
        return Widget(
            id = widgetJson.getInt(ID),
            widgetType = widgetType,
            content = widgetJson.getString(CONTENT),
            style = widgetStyleFromJson(
                widgetJson.optJSONObject(STYLE),
                widgetType
            ),
            actionList = actionListFromJson(widgetJson.optJSONArray(ACTIONS))
        )

    }

    /**
     * Because the when is used as an expression, it must cover every WidgetType, so a new enum
     * constant needs a branch here. A missing bgColor becomes an empty string and a missing
     * fontSize becomes -1.
     */
    private fun widgetStyleFromJson(
        styleJson: JSONObject?,
        widgetType: WidgetType
    ): WidgetStyle? {

        if (styleJson == null) {
            return null
        }

        return when (widgetType) {
            WidgetType.BUTTON -> {
                ButtonStyle(
                    backgroundColor = styleJson.optString(BACKGROUND_COLOR, ""),
                    fontSize = styleJson.optInt(
                        FONT_SIZE,
                        -1
                    )
                )
            }

            WidgetType.IMAGE -> {
                ImageStyle(backgroundColor = styleJson.optString(BACKGROUND_COLOR, ""))
            }

            WidgetType.TEXT -> {
                TextStyle(
                    backgroundColor = styleJson.optString(BACKGROUND_COLOR, ""),
                    fontSize = styleJson.optInt(
                        FONT_SIZE,
                        -1
                    )
                )
            }
        }
    }

    /**
     * An absent actions key yields an empty list rather than null, so callers never receive a null
     * action list.
     */
    private fun actionListFromJson(actionJson: JSONArray?): List<Action> {

        if (actionJson == null)
            return emptyList()

        val actionList = mutableListOf<Action>()

        for (index in 0 until actionJson.length()) {

            val action = actionFromJson(actionJson.getJSONObject(index))

            // Null marks an action that failed to parse; skipping it keeps the sibling actions in
            // the list.
            if (action != null) {
                actionList.add(action)
            }

        }

        return actionList
    }

    /**
     * The name and the navigation type are both upper-cased before valueOf. A missing value key or
     * an unmatched name throws, is logged, and results in null for this action only. Since the
     * when is an expression, every ActionType needs a branch.
     */
    private fun actionFromJson(actionJson: JSONObject): Action? {

        return try {

            return when (ActionType.valueOf(actionJson.getString(NAME).uppercase())) {
                ActionType.NAVIGATE -> {
                    NavigationAction(
                        actionType = ActionType.NAVIGATE,
                        value = actionJson.getString(VALUE),
                        navigationType = NavigationType.valueOf(actionJson.getString(TYPE).uppercase()),
                        kvPair = MoEUtils.jsonToMap(actionJson.optJSONObject(KV_PAIR)).toMap()
                    )
                }
            }

        } catch (e: Exception) {
            Logger.e("$tag actionFromJson() : ", e)
            null
        }

    }

}

/**
 * These key names are shared by every parser in this file; TYPE is read for the template,
 * container, widget and navigation types.
 */
private const val TYPE = "type"
private const val STYLE = "style"
private const val CONTENT = "content"
private const val FONT_SIZE = "fontSize"
private const val BACKGROUND_COLOR = "bgColor"
private const val KV_PAIR = "kvPairs"

private const val ID = "id"
private const val CONTAINERS = "containers"
private const val WIDGETS = "widgets"
private const val ACTIONS = "actions"

private const val NAME = "name"
private const val VALUE = "value"
