/*
 * Turns a JSON body whose "msgs" array holds chat replies into string maps and hands each one to
 * the chat activity and fragment that ActivityTracker returns. One shared instance holds the
 * fields of the reply being parsed. getInstance clears them, then parseMessages runs the parse
 * helpers on each entry with a non-empty "msg" and calls dispatchToUi, which copies the fields
 * into a fresh map. Within one body, a field that a later entry lacks keeps the earlier entry's
 * value. saveMessages caches the raw "msgs" array, and sendFeedback builds a rating request from a
 * cached response.
 */
package com.miraro.chatbot.message;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.message.sync.LoginRequest;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;
import com.miraro.chatbot.core.ElvaManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser
{
	private static MessageParser instance;

	/**
	 * Each element carries only a tag name and id. The list is cleared once per parseMessages
	 * call, so it gathers the tags of every entry in that body, and this same list object is
	 * handed to the UI.
	 */
	private ArrayList<ChatMessage> tags = new ArrayList<ChatMessage>();

	/**
	 * reset sets every one of these to an empty string, except commentStatus, which goes back to
	 * "0".
	 */
	private String urlTitle, urlContent, url2Title, url2Content, url2Type, url2Id, actionStr, replyStr, msg, commentStatus = "0", timeStamp, alicekmType, alicekmId;

	private String template;

	private String originalData;

	private MessageParser()
	{}

	/**
	 * Acts only when "alicekm" has a "type": type "faq" sets commentStatus to "1" and any other
	 * type sets "0". Without the key, all three fields keep their earlier values.
	 */
	private void parseAlicekm(JsonWrapper msgsWrapper)
	{

		if (msgsWrapper.hasKey("alicekm"))
		{
			JsonWrapper alicekmWrapper = msgsWrapper.getObject("alicekm");
			if (alicekmWrapper != null && alicekmWrapper.hasKey("type"))
			{
				alicekmType = alicekmWrapper.getString("type");
				alicekmId = alicekmWrapper.getString("id");

				if (alicekmWrapper.getString("type").equals("faq"))
				{
					commentStatus = "1";
				}
				else
				{
					commentStatus = "0";
				}
			}
		}
	}

	/**
	 * Each call clears the reply fields of the one shared instance, though not the tags list.
	 */
	public static MessageParser getInstance()
	{
		if (instance == null)
		{
			instance = new MessageParser();
		}
		instance.reset();
		return instance;
	}

	/**
	 * Appends to this.tags; the local list of the same name holds the raw JSON entries.
	 */
	private void parseTags(JsonWrapper msgsWrapper)
	{
		List<JsonWrapper> tags = msgsWrapper.getObjectList("tags");
		if (tags != null)
		{
			for (int i = 0; i < tags.size(); i++)
			{
				JsonWrapper tag = tags.get(i);
				if (tag != null)
				{
					ChatMessage chatMessage = new ChatMessage();

					chatMessage.setTagName(tag.getString("name"));

					chatMessage.setTagId(tag.getInt("id"));

					this.tags.add(chatMessage);
				}
			}
		}
	}

	private void reset()
	{
		commentStatus = "0";
		msg = "";
		urlTitle = "";
		urlContent = "";
		url2Title = "";
		url2Content = "";
		url2Type = "";
		url2Id = "";
		actionStr = "";
		replyStr = "";

		alicekmType = "";
		alicekmId = "";

		timeStamp = "";

		originalData = "";
		template = "";
	}

	/**
	 * Joins the "action" and "reply" values of the entries with "|", so
	 * [{action:"a",reply:"x"},{action:"b",reply:"y"}] gives "a|b" and "x|y". With no "actions",
	 * both become empty strings, so unlike the other fields they never carry over from an earlier
	 * entry.
	 */
	private void parseActions(JsonWrapper msgsWrapper, int i)
	{
		StringBuilder buf = new StringBuilder();
		StringBuilder replyBuf = new StringBuilder();
		List<JsonWrapper> actions = msgsWrapper.getObjectList("actions");
		if (actions != null)
		{
			for (int j = 0; j < actions.size(); j++)
			{
				JsonWrapper data = actions.get(j);
				if (data != null)
				{
					buf.append(data.getString("action"));
					if (j != actions.size() - 1)
					{
						buf.append("|");
					}
					replyBuf.append(data.getString("reply"));
					if (j != actions.size() - 1)
					{
						replyBuf.append("|");
					}
				}
			}
		}

		actionStr = buf.toString();
		replyStr = replyBuf.toString();
	}

	private void parseUrl2(JsonWrapper msgsWrapper)
	{
		JsonWrapper url2Wrapper = msgsWrapper.getObject("url2");
		if (url2Wrapper != null)
		{
			url2Title = url2Wrapper.getString("title");
			url2Content = url2Wrapper.getString("content");
			url2Type = url2Wrapper.getString("type");
			url2Id = url2Wrapper.getString("id");
		}
	}

	/**
	 * msg and timeStamp are overwritten for every entry; the url title, url content and template
	 * change only when the entry has them.
	 */
	private void parseBody(JsonWrapper msgsWrapper)
	{
		msg = msgsWrapper.getString("msg");
		timeStamp = msgsWrapper.getString("timeMillis");
		JsonWrapper urlWrapper = msgsWrapper.getObject("url");
		if (urlWrapper != null)
		{
			urlTitle = urlWrapper.getString("title");
			urlContent = urlWrapper.getString("content");
		}

		if (msgsWrapper.hasKey("template"))
		{
			template = msgsWrapper.getString("template");
		}
	}

	/**
	 * A non-empty originalData is reported on its own new thread before the map is built. The tag
	 * keys come from the last element of tags: if one entry added tags A and B and the next added
	 * none, both dispatches carry B.
	 */
	private void dispatchToUi(String question)
	{
		if (!StringUtils.isEmpty(originalData))
		{
			OriginalDataReporter originalDataReporter = new OriginalDataReporter(originalData);
			new Thread(originalDataReporter).start();
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("timeStamp", timeStamp);
		map.put("msg", msg);
		map.put("commentStatus", commentStatus);
		map.put("template", template);

		map.put("urlTitle", urlTitle);
		map.put("urlContent", urlContent);

		map.put("url2Title", url2Title);
		map.put("url2Content", url2Content);
		map.put("url2Type", url2Type);
		map.put("url2Id", url2Id);

		map.put("actionStr", actionStr);
		map.put("replyStr", replyStr);

		map.put("question", question);

		map.put("alicekmType", alicekmType);
		map.put("alicekmId", alicekmId);
		map.put("originalData", originalData);

		if (this.tags != null && this.tags.size() > 0)
		{
			ArrayList<ChatMessage> temp = this.tags;
			ChatMessage tag = temp.get(temp.size() - 1);

			map.put("tagName", tag.getTagName());
			map.put("tagId", String.valueOf(tag.getTagId()));
		}

		// Whichever of the two is present receives the same map and list, and both do when both
		// exist.
		ChatMainActivity activity = ActivityTracker.getChatActivity();
		ChatMainFragment chatMainFragment = ActivityTracker.getChatFragment();

		if (activity != null)
		{
			activity.refreshMsgListFromServer(map, tags);
		}

		if (chatMainFragment != null)
		{
			chatMainFragment.refreshMsgListFromServr(map, tags);
		}

	}

	/**
	 * Stores the "msgs" array text through ChatMqttHelper only when it has at least one element.
	 * If "msgs" is not an array, optJSONArray returns null and the exception that follows lands in
	 * the catch.
	 */
	public void saveMessages(String body)
	{
		try
		{
			JSONObject jsonObj = new JSONObject(body);

			if (jsonObj.has("msgs"))
			{
				JSONArray array = jsonObj.optJSONArray("msgs");

				if (array.length() > 0)
				{
					ChatMqttHelper.setCachedValue(array.toString());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Malformed JSON is printed and nothing is dispatched; entries with a missing or empty "msg"
	 * are skipped.
	 */
	public void parseMessages(String body, String question)
	{
		JsonWrapper jsonWrapper;
		try
		{
			jsonWrapper = new JsonWrapper(new JSONObject(body));
			List<JsonWrapper> msgsWrapper = jsonWrapper.getObjectList("msgs");

			tags.clear();
			if (msgsWrapper != null && msgsWrapper.size() > 0)
			{
				for (int i = 0; i < msgsWrapper.size(); i++)
				{
					JsonWrapper data = msgsWrapper.get(i);

					if (data != null && data.hasKey("msg") && !data.getString("msg").equals(""))
					{
						originalData = data.getRawJson();

						parseAlicekm(data);

						parseBody(data);

						parseUrl2(data);

						parseActions(data, i);

						parseTags(data);

						dispatchToUi(question);
					}

				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Type 2 marks a good rating and 1 any other. Nothing is sent while the device info reports
	 * disabled, and a malformed cachedValue ends in the caught JSONException.
	 */
	public void sendFeedback(boolean goodFeelingPressed, String cachedValue)
	{
		try
		{
			Map<String, Object> params = new HashMap<String, Object>();

			if (goodFeelingPressed)
			{
				params.put("type", 2);
			}
			else
			{
				params.put("type", 1);
			}

			if (!ElvaManager.getInstance().getDeviceInfo().isDisabled())
			{
				LoginRequest request = new LoginRequest(params);

				request.handleResponse(new JsonWrapper(new JSONObject(cachedValue)));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
