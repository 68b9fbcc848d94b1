package com.obnotix.buding.invite.model;

// Request body: invite a user to a task.
public class InviteUserReq {
}
