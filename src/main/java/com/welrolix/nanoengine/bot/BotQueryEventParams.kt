/*
 * Parameters for the "MESSAGE - Bot Query" event listed in BotEventTrackerHandler; each property
 * goes through the inherited paramsDelegate.
 */
package com.welrolix.nanoengine.bot

class BotQueryEventParams: BotEventParams("MESSAGE - Bot Query") {

    var answerReadUp: String? by paramsDelegate
    var firstMessage: String? by paramsDelegate
    var answerCount: String? by paramsDelegate
    var questionLength: String? by paramsDelegate
    var answerLength: String? by paramsDelegate
    var answerType: String? by paramsDelegate
}
