/*
 * Holds UserTicket entries split into unused, used and dated lists.
 */
package com.norvavel.bwplus.activity.vo;

import java.util.List;

import lombok.Data;

@Data
public class TicketListVo {
	private List<UserTicket> unUsedTickets;
	private List<UserTicket> usedtickets;
	private List<UserTicket> dated;
}
